package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * This class derives from the generic RequestListener class from Robospice library. It overrides the
 * methods onRequestSuccess and onRequestFailure, so that every listener implementation has to override the method onGvpRequestSuccess to get the required data.
 *
 */
public class GVPRequestListener<R> implements RequestListener<GVPResponse<R>> {

	private static final String TAG = "GVPRequestListener";
	/**
	 * Stays empty until a non-null response arrives. It then holds that response's statusMessage,
	 * even when the response reports a failure.
	 */
	protected String mStatusMessage = "";
	
	/**
	 * On request failure.
	 *
	 * @param exception the exception
	 */
    public void onGvpRequestFailure(final GVPClientException exception) {
    	final String msg = "[onGvpRequestFailure] to be overriden!!! ("+this+")";
    }
    
    /**
     * On request success.
     *
     * @param result the result
     */
    public void onGvpRequestSuccess(final R result) {
    	final String msg = "[onGvpRequestSuccess] to be overriden!!!! "+(result!= null?result.getClass():" null")+" ("+this+")";
    }

	@Override
	public void onRequestFailure(final SpiceException spiceException) {
		final String msg = "[onRequestFailure] "+spiceException.getMessage()+" ("+this+")";
		onGvpRequestFailure(new GVPClientException(spiceException.getMessage(), spiceException));
	}

	@Override
	public void onRequestSuccess(final GVPResponse<R> response) {
		final String msg = "[onRequestSuccess] "+response+" ("+this+")";
		// A null response arrives, for instance, when loading hit a non-IO exception or had no
		// HTTP client. It is reported as a failure with no message.
		if(response== null) {
			onGvpRequestFailure(new GVPClientException((String) null));
		} else {
			mStatusMessage = response.statusMessage;
			// Any nonzero statusCode is a failure even though the HTTP call itself succeeded. Only
			// 0 means success.
			if(response.statusCode!=0) {
				final String failureMessage  = "[onRequestSuccess] failure "+response.statusMessage+" ("+response.statusCode+") ("+this+")";
				onGvpRequestFailure(new GVPClientException(response.statusMessage, response.statusCode));				
			} else {
				try {

					onGvpRequestSuccess(response.getContent());
				} catch (ClassCastException e) {
					final String msg2 = "[onRequestSuccess] failure casting" + e.getMessage()+" ("+this+")";
					onGvpRequestFailure(new GVPClientException(e.getMessage(), response.statusCode));
				}
			}
		}
	}

}
