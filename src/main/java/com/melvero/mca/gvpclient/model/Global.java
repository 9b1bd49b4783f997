/*
 * Wraps the channel map read from the upper-case CHANNELMAP key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Global {

	@Key("CHANNELMAP")	
	public ChannelMap channelMap;

	@Override
	public String toString() {
		return "Global [ ChannelMap=" + channelMap + "]";
	}

}
