/*
 * Runnable that shows the fragment's error view if the URL has not loaded by the time it runs; an
 * IllegalArgumentException there is only logged.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.common.PayTvLog;

final class WebviewLoadingRunnable implements Runnable {

	final WebviewFragment fragment;

	WebviewLoadingRunnable(WebviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			if (!fragment.urlLoaded) {
				fragment.showError();
			}
		} catch (IllegalArgumentException e) {
			PayTvLog.info(WebviewFragment.tag, "[onCreateView.mLoadingRunnable] error");
		}
	}

}
