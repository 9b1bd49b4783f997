/*
 * Callback contract for loading recommendations: one method receives the loaded view set and the
 * other receives the failure exception.
 */
package com.melvero.mca.gvpclient.managers.listeners;

import com.melvero.mca.gvpclient.model.ViewSet;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

public interface RecommendationsListener {
	public abstract void onRecommendationsLoaded(ViewSet viewSet);

	public abstract void onRecommendationsLoadFailed(GVPClientException exception);
}
