/*
 * Data holder for extra channel and program ids attached to a catalog item, mapped from
 * capitalised keys.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ExtraMetadata {

	@Key("CallLetter")
	public String callLetter;

	@Key("ChannelId")
	public int channelId;

	@Key("ChannelNumber")
	public int channelNumber;

	@Key("ChannelTitle")
	public String channelTitle;

	@Key("EpgChannelId")
	public int epgChannelId;

	@Key("ProgramId")
	public int programId;

	@Override
	public String toString() {
		return "ExtraMetadata [CallLetter=" + callLetter + ", ChannelId=" + channelId + ", ChannelNumber="
				+ channelNumber + ", ChannelTitle=" + channelTitle + ", EpgChannelId=" + epgChannelId + ", ProgramId="
				+ programId + "]";
	}
	
	

}
