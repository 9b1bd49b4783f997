package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Listener for Session notifications
 * 
 * 
 */
public interface GVPSessionListener {
	/**
	 * Notifies of a successful session request
	 * 
	 * @param session GVP Client Session
	 */
	public void onSessionRequestSuccess(GVPSession session);

	/**
	 * Notifies of a failed session request
	 * 
	 * @param gvpClientException error exception
	 */
	public void onSessionRequestFailure(GVPClientException gvpClientException); 
}
