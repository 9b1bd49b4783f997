package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Watched click listener.
 * 
 */
final class WatchedRetryClickListener implements View.OnClickListener {

	final OnNowFragment fragment;
	WatchedRetryClickListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * Same order as the transactional tab: refresh flag, watched row spinner, then new session.
	 */
	@Override
	public final void onClick(View v) {
		OnNowFragment.setWatchedRefreshPending(fragment);
		OnNowFragment.showLoadingFor(fragment, RowCategory.WATCHED);
		OnNowFragment.retryWatchedSession(fragment);
	}

}
