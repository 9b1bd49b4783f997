/*
 * Reports a tap on the now-live play button to the adapter's channel listener with the bound
 * channel's id and the flag false; it is ignored when either is null.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveChannel;

final class NowLiveClickListener implements View.OnClickListener {

	final NowAndUpcomingAdapter adapter;
	final LiveChannel channel;

	NowLiveClickListener(final NowAndUpcomingAdapter adapter, final LiveChannel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.channelListener != null && channel != null) {
			adapter.channelListener.onOptionSelected(channel.id, false);
		}
	}

}
