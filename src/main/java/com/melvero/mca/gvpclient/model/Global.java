package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class Global {

	/**
	 * Only the CHANNELMAP entry is held. channelMap stays null until set.
	 */
	@s(a = "CHANNELMAP")	
	public ChannelMap channelMap;

	@Override
	public String toString() {
		return "Global [ ChannelMap=" + channelMap + "]";
	}

}
