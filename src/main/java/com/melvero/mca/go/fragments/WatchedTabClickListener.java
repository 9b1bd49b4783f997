package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Watched click listener.
 * 
 */
final class WatchedTabClickListener implements View.OnClickListener {

	final OnNowFragment fragment;
	WatchedTabClickListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * Same order as the transactional tab: highlight, load the watched row, then scroll.
	 */
	@Override
	public final void onClick(View v) {
		fragment.highlightWatchedTab();
		fragment.loadRowCategory(RowCategory.WATCHED);
		fragment.scrollToWatched();
	}

}
