/*
 * Forwards each click to the fragment's onRefresh, whichever view was clicked.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * OnClickListener that triggers a refresh.
 *
 */
final class RefreshClickListener implements View.OnClickListener {

	final OnNowFragment fragment;
	RefreshClickListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.onRefresh();
	}
}
