/*
 * Retry button listener that advances extraIndex, reloads the URL, resets the load state and shows
 * the loading indicator again.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class WebviewRetryClickListener implements View.OnClickListener {

	final WebviewFragment fragment;

	WebviewRetryClickListener(WebviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.extraIndex++;
		fragment.loadUrl();
		fragment.resetLoadState();
		fragment.setLoadingVisible(true);
	}

}
