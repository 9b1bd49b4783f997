package com.melvero.mca.gvpclient.request.authentication;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

/**
 * RenewRequest
 * 
 * Renews the authentication token of the current session and
 * returns the result in an accessToken.
 * 
 */
public class RenewRequest extends GVPRequest<AccessToken> {

	/**
	 * GVPRequestPersisterFactory uses this constructor only to call getType().
	 */
	public RenewRequest() {	}

	public RenewRequest(GVPSession session) {
		// This request is built from a session rather than a configuration. mHttpMethod keeps
		// whatever the GVPRequest constructor set.
		super(session);
		
		mService = "AuthenticationService.svc/";
		mMethod = "Renew";

		setRetryPolicy(null); //No retry
	}

	/** 
	 * {@inheritDoc}
	 */	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<AccessToken>>(){}.getType();
	}

}
