package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * OfflineSpiceRequest
 * 
 * Wrapper request to mark the SpiceRequest as offline task.
 *
 * @param <R> Response type.
 */
public class OfflineSpiceRequest<R> extends CachedSpiceRequest<R> {
	
	/**
	 * Constructor.
	 * @param request The request to execute in background.
	 */
	public OfflineSpiceRequest(final SpiceRequest<R> request) {
		// The request is wrapped with a null cache key and duration -1. isOffline below is what
		// marks it as an offline task.
		super(request, null, -1L);
		setPriority(PRIORITY_HIGH);
	}
	
	/**
	 * Whether the request is an offline-network request.
	 * @return True if the request is an offline request. False otherwise. 
	 */
	@Override
	public boolean isOffline() {
		return true;
	}
	
}
