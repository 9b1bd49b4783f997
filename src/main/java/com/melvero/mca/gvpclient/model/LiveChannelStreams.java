package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

import java.util.List;

public class LiveChannelStreams {

	/**
	 * The annotation names LiveChannelID but the field is id. streams stays null when not set.
	 */
	@s(a = "LiveChannelID")
	public int id;

	@s(a = "LiveStreamList")
	public List<LiveStream> streams;

	@Override
	public String toString() {
		return "LiveChannelStream [id=" + id + ", streams=" + streams + "]";
	}
	
	
	
}
