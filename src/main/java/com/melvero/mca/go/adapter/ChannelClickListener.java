/*
 * Forwards a tap on a live-area page's play button to the adapter's channel listener, passing the
 * channel id and the flag true.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveChannel;

final class ChannelClickListener implements View.OnClickListener {

	final LiveAreaAdapter adapter;
	final LiveChannel channel;

	ChannelClickListener(final LiveAreaAdapter adapter, final LiveChannel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public final void onClick(final View v) {
		// The listener is read at click time, so a listener set later still gets the click; with
		// none set, the tap is dropped.
		if ( adapter.channelListener != null) {
			adapter.channelListener.onOptionSelected(channel.id, true);
		}
	}

}
