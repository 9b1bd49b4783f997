package com.melvero.mca.go.analytics;

import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * On success, records the send time, clears the stored events, resets the count and persists that
 * state.
 */
final class BatchRequestListener extends GVPRequestListener {

	final BatchSessionListener sessionListener;

	BatchRequestListener(BatchSessionListener sessionListener){
		this.sessionListener = sessionListener;
	}

	@Override
	public final void onGvpRequestFailure(GVPClientException exception) {
		// Events stay stored until the next batch is sent
	}

	@Override
	public final void onGvpRequestSuccess(Object response) {
		AnalyticsTracker.lastSendTimestamp = System.currentTimeMillis() / 1000;

		AnalyticsTracker.getResolver(sessionListener.context).clearEvents();

		AnalyticsTracker.eventCount = 0;
		AppSettings.saveAnalyticsState(sessionListener.context, AnalyticsTracker.eventCount, AnalyticsTracker.lastSendTimestamp);
	}
}
