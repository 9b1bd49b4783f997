/*
 * Hides the upcoming page's loading indicator when its cover request finishes; no other view
 * changes.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.widgets.networkimage.listener.ImageLoadListener;

final class UpcomingLoadListener implements ImageLoadListener {

	final NowAndUpcomingAdapter adapter;

	UpcomingLoadListener(final NowAndUpcomingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onRequestFinished() {
		// Hide loading indicator
		adapter.loadingUpcoming.setVisibility( View.GONE );
	}

}
