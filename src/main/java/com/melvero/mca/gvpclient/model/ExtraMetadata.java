package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * All int fields stay 0 and strings stay null when not set.
 */
public class ExtraMetadata {

	@s(a="CallLetter")
	public String callLetter;

	@s(a="ChannelId")
	public int channelId;

	@s(a="ChannelNumber")
	public int channelNumber;

	@s(a="ChannelTitle")
	public String channelTitle;

	/**
	 * epgChannelId and channelId are separate fields and are printed separately.
	 */
	@s(a="EpgChannelId")
	public int epgChannelId;

	@s(a="ProgramId")
	public int programId;

	@Override
	public String toString() {
		return "ExtraMetadata [CallLetter=" + callLetter + ", ChannelId=" + channelId + ", ChannelNumber="
				+ channelNumber + ", ChannelTitle=" + channelTitle + ", EpgChannelId=" + epgChannelId + ", ProgramId="
				+ programId + "]";
	}
	
	

}
