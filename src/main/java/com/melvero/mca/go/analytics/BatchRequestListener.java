package com.melvero.mca.go.analytics;

import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * On success, records the send time, clears the sent events (those stored while the batch was on
 * its way stay for the next one), lowers the count by them and persists that state.
 */
final class BatchRequestListener extends GVPRequestListener {

	final BatchSessionListener sessionListener;
	final int sentCount;

	BatchRequestListener(BatchSessionListener sessionListener, int sentCount){
		this.sessionListener = sessionListener;
		this.sentCount = sentCount;
	}

	@Override
	public final void onGvpRequestFailure(GVPClientException exception) {
		// Events stay stored until the next batch is sent
	}

	@Override
	public final void onGvpRequestSuccess(Object response) {
		AnalyticsTracker.lastSendTimestamp = System.currentTimeMillis() / 1000;

		AnalyticsTracker.getResolver(sessionListener.context).clearEvents(sentCount);

		AnalyticsTracker.eventCount = Math.max(0, AnalyticsTracker.eventCount - sentCount);
		AppSettings.saveAnalyticsState(sessionListener.context, AnalyticsTracker.eventCount, AnalyticsTracker.lastSendTimestamp);
	}
}
