package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Click listener for clicks that should trigger nothing in the fragment.
 */
final class WebviewClickListener implements View.OnClickListener {

	final WebviewFragment fragment;

	WebviewClickListener(WebviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The click is consumed without further action.
	}

}
