/*
 * Writes the time picker's hour and minute into the dialog's shared calendar and recomputes the
 * selection as a manual choice.
 */
package com.melvero.mca.go.dialogs.date;

import android.widget.TimePicker;

import com.melvero.mca.go.common.ScreenUtils;

import java.util.Calendar;

final class OnTimeChangedListener implements TimePicker.OnTimeChangedListener {
	final DateDialogFragment fragment;
	
	OnTimeChangedListener(DateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		String msgTimeChanged = "[TimePicker.onTimeChanged]: " + ScreenUtils.formatNumber(fragment.timePicker.getCurrentHour()) + " : " + ScreenUtils.formatNumber(fragment.timePicker.getCurrentMinute()*5);
		
		// The minute spinner shows steps of 5 minutes
		fragment.calendar.set(Calendar.HOUR_OF_DAY, fragment.timePicker.getCurrentHour());
		fragment.calendar.set(Calendar.MINUTE, fragment.timePicker.getCurrentMinute()*5);
		fragment.calendar.set(Calendar.SECOND, 0);
		
		DateDialogFragment.updateSelectionFor(fragment, false, false);
	}
}
