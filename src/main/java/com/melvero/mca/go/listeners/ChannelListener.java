package com.melvero.mca.go.listeners;

import com.melvero.mca.gvpclient.model.LiveChannel;

/**
 * Notified when a live channel is selected or a refresh is requested.
 */
public interface ChannelListener {
	void onChannelSelected(LiveChannel channel);
	void onRefresh();
	/** A touch on a channel list; nothing needs to happen unless a listener says so. */
	default void onChannelListTouched() {
	}
}
