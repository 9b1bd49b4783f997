/*
 * Handles the programs request result. On success the programs are merged into the fragment's
 * current channel list, that list is republished to the live content controller, and a pending EPG
 * update may run. Loading is cleared on both success and failure.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

final class ProgramsRequestListener implements RequestListener {

	final OnNowFragment fragment;
	final List channels;

	ProgramsRequestListener(OnNowFragment fragmentRef, List channelList) {
		fragment = fragmentRef;
		channels = channelList;
	}

	@Override
	public final void onRequestFailure(SpiceException e) {
		OnNowFragment.clearLoading(fragment);
	}

	@Override
	public final void onRequestSuccess(Object o) {
		ArrayList programList = (ArrayList) o;
		String logTag = OnNowFragment.TAG;
		new StringBuilder("[updateEpgPrograms.success]: LOAD EPG programs  channels=").append(channels.size()).append(" ,result=").append(programList).append(" ")
				.append(System.currentTimeMillis());
		// Without a controller the programs are dropped unmerged, and only loading is cleared.
		if (fragment.liveContentController != null) {
			OnNowFragment.mergePrograms(fragment.liveChannels, programList);
			fragment.liveContentController.setChannels(fragment.liveChannels);
			// A pending EPG update runs only when more than 300 ms have passed since
			// lastEpgUpdate; for example, lastEpgUpdate 1000 and now 1250 gives 250, so the update
			// is skipped.
			if (fragment.epgUpdatePending && System.currentTimeMillis() - fragment.lastEpgUpdate > 300L) {
				fragment.updateEpg();
			}
		}
		// Cleared last, after the controller already holds the merged channels.
		OnNowFragment.clearLoading(fragment);
	}
}
