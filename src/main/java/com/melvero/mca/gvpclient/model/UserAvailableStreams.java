/*
 * Wraps the JSON LiveChannelStreamsCollection list of LiveChannelStreams entries; toString prints
 * the whole list.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class UserAvailableStreams {
	@Key("LiveChannelStreamsCollection")
	public List<LiveChannelStreams> collection;

	@Override
	public String toString() {
		return "UserAvailableStreams [collection=" + collection + "]";
	}
}
