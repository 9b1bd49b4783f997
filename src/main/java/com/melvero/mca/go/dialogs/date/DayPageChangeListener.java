/*
 * Copies the date of the page selected in the day pager into the dialog's shared calendar, then
 * recomputes the selection as a manual choice.
 */
package com.melvero.mca.go.dialogs.date;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;

import com.melvero.mca.go.dialogs.date.daylist.DayPagerAdapter;

import java.util.Calendar;
import java.util.Date;

final class DayPageChangeListener implements OnPageChangeListener {
	final DateDialogFragment fragment;
	final DayPagerAdapter adapter;
	
	DayPageChangeListener(DateDialogFragment fragment, DayPagerAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// Only day, month and year are taken from the adapter's date, and the calendar keeps its
		// hour and minute. Moving from the 3rd at 20:15 to the 5th gives the 5th at 20:15.
		Date date = adapter.getSelectedDate(position);
		// Null when the pager holds only its padding, that is, no programme days.
		if (date == null) {
			return;
		}

		Calendar aux = Calendar.getInstance();
		aux.setTime(date);

		int day = aux.get(Calendar.DAY_OF_MONTH);
		int month = aux.get(Calendar.MONTH);
		int year = aux.get(Calendar.YEAR);
		
		Log.i(DateDialogFragment.logTag, "[mDateViewPager.setOnPageChangeListener]: " + day + "/" + month + "/" + year);
		
		fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
		fragment.calendar.set(Calendar.MONTH, month);
		fragment.calendar.set(Calendar.YEAR, year);
		
		// Passing false for both flags clears any shortcut, unless the combined time is not in the
		// future, in which case updateSelection selects live.
		DateDialogFragment.updateSelectionFor(fragment, false, false);
	}
}
