/*
 * When the now-live cover request finishes, hides the loading indicator and shows the play button,
 * after which isNowLiveLoadingHidden returns true.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.widgets.networkimage.listener.ImageLoadListener;

final class NowLiveLoadListener implements ImageLoadListener {

	final NowAndUpcomingAdapter adapter;

	NowLiveLoadListener(final NowAndUpcomingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onRequestFinished() {
		// Hide loading indicator
		adapter.loadingLive.setVisibility( View.GONE );
		adapter.livePlay.setVisibility( View.VISIBLE );
	}

}
