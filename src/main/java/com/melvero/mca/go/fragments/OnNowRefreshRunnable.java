package com.melvero.mca.go.fragments;

/**
 * Runnable that refreshes the live content of the fragment.
 *
 */
final class OnNowRefreshRunnable implements Runnable {

	final OnNowFragment fragment;
	OnNowRefreshRunnable(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}
	
	/**
	 * Holds no state of its own; each run refreshes the fragment's live content.
	 */
	@Override
	public final void run() {
		fragment.refreshLiveContent();
	}
}
