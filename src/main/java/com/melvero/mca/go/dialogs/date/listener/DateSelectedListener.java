package com.melvero.mca.go.dialogs.date.listener;

/**
 * Receives the chosen time in milliseconds together with two flags set by the caller.
 */
public interface DateSelectedListener {
	void onDateSelected(long millis, boolean isFuture, boolean isDateChanged);
}
