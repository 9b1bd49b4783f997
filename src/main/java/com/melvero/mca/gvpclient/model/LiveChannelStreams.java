/*
 * Pairs a live channel id with its list of LiveStream entries from LiveStreamList.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class LiveChannelStreams {

	@Key("LiveChannelID")
	public int id;

	@Key("LiveStreamList")
	public List<LiveStream> streams;

	@Override
	public String toString() {
		return "LiveChannelStream [id=" + id + ", streams=" + streams + "]";
	}
	
	
	
}
