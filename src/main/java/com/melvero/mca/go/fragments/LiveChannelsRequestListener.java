/*
 * Handles the live channel request result. A failure only clears the fragment's loading state. A
 * non-null channel list is stored on the fragment and pushed to the live content controller when
 * one exists, and then a programs request starts for the channel ids.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

final class LiveChannelsRequestListener implements RequestListener {

	final OnNowFragment fragment;
	LiveChannelsRequestListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	@Override
	public final void onRequestFailure(SpiceException e) {
		OnNowFragment.clearLoading(fragment);
	}

	@Override
	public final void onRequestSuccess(Object result) {
		ArrayList channels = (ArrayList) result;
		String logTag = OnNowFragment.TAG;
		new StringBuilder("[updateEPGChannels]: liveChannels[").append(channels).append("]");
		// Loading is cleared before the null check, so a null result still ends loading but never
		// starts a programs request.
		OnNowFragment.clearLoading(fragment);
		if (channels != null) {
			fragment.liveChannels = channels;
			if (fragment.liveContentController != null) {
				fragment.liveContentController.setChannels(channels);
			}
			List channelIds = OnNowFragment.collectChannelIds(channels);
			OnNowFragment.requestLivePrograms(fragment, channelIds);
		}
	}
}
