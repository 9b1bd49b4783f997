/*
 * Opens the TV guide when the live area's last teaser page is tapped; the adapter's activity must
 * be a BaseActivity.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.PayTvLog;

final class LastItemClickListener implements View.OnClickListener {

	final LiveAreaAdapter adapter;

	LastItemClickListener(final LiveAreaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick( final View v ) {
		PayTvLog.debug( LiveAreaAdapter.logTag,  "[onClick]" );
		( (BaseActivity) adapter.activity).openTvGuide();
	}

}
