/*
 * Handles the accept button: reports the calendar's timestamp together with the live and primetime
 * flags to the dialog's listener, if one is set, then closes the dialog.
 */
package com.melvero.mca.go.dialogs.date;

import android.util.Log;
import android.view.View;

import java.util.Date;

final class OnAcceptClickListener implements View.OnClickListener {
	final DateDialogFragment fragment;

	OnAcceptClickListener(DateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		long timestamp = fragment.calendar.getTimeInMillis();
		Log.i(DateDialogFragment.logTag ,"[mAcceptButton.onClick]: TIMESTAMP[" + new Date(timestamp) + "]");
		
		if (fragment.dateSelectedListener != null) {
			fragment.dateSelectedListener.onDateSelected(timestamp, fragment.liveSelected, fragment.primetimeSelected);
		}
		
		fragment.dismiss();
	}
}
