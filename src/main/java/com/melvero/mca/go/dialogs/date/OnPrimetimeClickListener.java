/*
 * Handles the primetime button: sets the dialog's calendar to the server's current date at the
 * hour and minute read from integer resources, with seconds zeroed, then selects primetime.
 */
package com.melvero.mca.go.dialogs.date;

import android.util.Log;
import android.view.View;

import com.melvero.mca.go.TimeIntegerIds;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.util.Calendar;

final class OnPrimetimeClickListener implements View.OnClickListener {
	final DateDialogFragment fragment;

	OnPrimetimeClickListener(DateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		Log.i(DateDialogFragment.logTag ,"[mPrimetimeButton.setOnClickListener]");
		
		int primetimeHour = fragment.getActivity().getResources().getInteger(TimeIntegerIds.epg_filter_primetime_hour);
		int primetimeMinute = fragment.getActivity().getResources().getInteger(TimeIntegerIds.epg_filter_primetime_min);
		
		// Starting from server time keeps today's date; if today's primetime has already passed,
		// updateSelection switches the selection to live instead.
		fragment.calendar.setTimeInMillis(GVPUtils.getServerTimestampInMilliseconds());
		fragment.calendar.set(Calendar.HOUR_OF_DAY, primetimeHour);
		fragment.calendar.set(Calendar.MINUTE, primetimeMinute);
		fragment.calendar.set(Calendar.SECOND, 0);
		
		DateDialogFragment.updateSelectionFor(fragment, false, true);
	}
}
