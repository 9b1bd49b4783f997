package com.melvero.mca.go.dialogs.date.listener;

/**
 * Receives the chosen time in milliseconds, and whether On Now or Prime time was chosen.
 */
public interface DateSelectedListener {
	void onDateSelected(long millis, boolean isOnNow, boolean isPrimeTime);
}
