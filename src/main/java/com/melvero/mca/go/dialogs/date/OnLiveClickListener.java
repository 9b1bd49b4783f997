/*
 * Handles the "on now" button by moving the dialog's calendar to the server's current time and
 * selecting live, which updateSelection accepts without the future-time check.
 */
package com.melvero.mca.go.dialogs.date;

import android.util.Log;
import android.view.View;

import com.melvero.mca.gvpclient.util.GVPUtils;

final class OnLiveClickListener implements View.OnClickListener {
	final DateDialogFragment fragment;

	OnLiveClickListener(DateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		Log.i(DateDialogFragment.logTag ,"[mLiveButton.setOnClickListener]");
		
		fragment.calendar.setTimeInMillis(GVPUtils.getServerTimestampInMilliseconds());
		
		DateDialogFragment.updateSelectionFor(fragment, true, false);
	}
}
