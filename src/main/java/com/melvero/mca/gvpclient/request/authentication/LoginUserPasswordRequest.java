/*
 * Builds a POST call to LoginUserPassword on AuthenticationService.svc/ that sends a user name and
 * password and parses the reply as a GVPResponse holding an AccessToken. The empty constructor
 * serves reflective creation by the persister factory, which needs only getType.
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
 * LoginUserPasswordRequest - POST
 * 
 * Authenticate the request with user name and password.
 */
public class LoginUserPasswordRequest extends GVPRequest<AccessToken> {

	public LoginUserPasswordRequest() {	}
	
	/**
	 * LoginUserPasswordRequest
	 * @param username String for login
	 * @param password password
	 */
	public LoginUserPasswordRequest(GVPConfiguration config, String username, String password) {

		super(config);
		
		mService = "AuthenticationService.svc/";
		mMethod = "LoginUserPassword";
		mHttpMethod = "POST";
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString())); 
		// The credentials travel as the userName and password query parameters, after deviceType
		// and instanceId.
		mQueryStringParams.add(new BasicNameValuePair("userName", username));
		mQueryStringParams.add(new BasicNameValuePair("password", password));

		// Retries happen only while the client is up and running.
		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/** 
	 * {@inheritDoc}
	 */	
	@Override
	public Type getType() {
		// The TypeToken preserves AccessToken as the content type for the parser.
		return new TypeToken<GVPResponse<AccessToken>>(){}.getType();
	}

}
