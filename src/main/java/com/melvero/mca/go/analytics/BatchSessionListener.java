/*
 * Once sendBatch obtains a session, reads the stored events and submits them as one
 * AddEventBatchRequest. The number read here goes to BatchRequestListener, so events stored while
 * the request is in flight are not cleared with it. Session failures leave events stored.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.request.event.AddEventBatchRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

final class BatchSessionListener implements GVPSessionListener {

	/**
	 * Kept for database access when the callbacks arrive.
	 */
	final Context context;

	BatchSessionListener(Context context){
		this.context = context;
	}

	@Override
	public final void onSessionRequestFailure(GVPClientException spiceException) {
		// Events stay stored until the next batch is sent
	}

	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		List<AnalyticsEvent> events = AnalyticsTracker.getStoredEvents(context);

		AddEventBatchRequest eventBatchRequest = new AddEventBatchRequest(session, events);
		GVPClient.getSpiceManager().execute(eventBatchRequest, new BatchRequestListener(this, events.size()));
	}

}
