/*
 * Receives broadcasts and triggers a batch update only for the analytics timer action;
 * AnalyticsTracker enables or disables this receiver and schedules its alarm.
 */
package com.melvero.mca.go.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnalyticsTimerReceiver extends BroadcastReceiver {
	
	private static final String TAG = AnalyticsTimerReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if ( AnalyticsTracker.ANALYTICS_TIMER.equals(intent.getAction()) ) {
			AnalyticsTracker.updateBatch(context);
		}
	}
}
