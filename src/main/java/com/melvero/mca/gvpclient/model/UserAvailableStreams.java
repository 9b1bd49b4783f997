package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

import java.util.List;

/**
 * collection stays null until it is assigned.
 */
public class UserAvailableStreams {
	@s(a = "LiveChannelStreamsCollection")
	public List<LiveChannelStreams> collection;

	@Override
	public String toString() {
		return "UserAvailableStreams [collection=" + collection + "]";
	}
}
