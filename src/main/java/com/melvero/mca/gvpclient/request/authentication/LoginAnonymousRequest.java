/*
 * Builds a POST call to LoginAnonymous on AuthenticationService.svc/ whose reply is parsed as a
 * GVPResponse holding an AccessToken. The no-argument constructor sets nothing; the persister
 * factory creates instances reflectively only to read getType.
 */
package com.melvero.mca.gvpclient.request.authentication;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * LoginAnonymousRequest - POST
 * 
 * Authenticate the request as anonymous user.
 *
 */
public class LoginAnonymousRequest extends GVPRequest<AccessToken> {
	
	public LoginAnonymousRequest() {	}
	
	/**
	 * LoginAnonymousRequest
	 */
	public LoginAnonymousRequest(GVPConfiguration config) {
		super(config);
		
		mService = "AuthenticationService.svc/";
		mMethod = "LoginAnonymous";
		mHttpMethod = "POST";
		// Parameters are appended in order, deviceType then instanceId, both taken from the
		// configuration.
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString())); 
				
		// Retries happen only while the client is up and running, and the default count is zero.
		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/** 
	 * {@inheritDoc}
	 */	
	@Override
	public Type getType() {
		// The anonymous TypeToken subclass keeps the generic argument, so Content parses as an
		// AccessToken.
		return new TypeToken<GVPResponse<AccessToken>>(){}.getType();
	}
		
}
