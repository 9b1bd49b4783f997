/*
 * Builds a POST call to RecoverPassword on AuthenticationService.svc/ for one user name and parses
 * the reply as a GVPResponse whose content is a Boolean. It matches the link request except for
 * the method name, and its empty constructor serves reflective creation by the persister factory.
 */
package com.melvero.mca.gvpclient.request.authentication;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * RecoverPasswordRequest - POST
 * 
 * Requests a password recovery for the given user name.
 */
public class RecoverPasswordRequest extends GVPRequest<Boolean> {
	
	public RecoverPasswordRequest() { }
	
	public RecoverPasswordRequest(GVPConfiguration config, String userName) {
		super(config);
		init(userName);
	}
	
	private void init(String userName) {
		
		mService = "AuthenticationService.svc/";
		mMethod = "RecoverPassword";
		mHttpMethod = "POST";
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString()));
		// userName is appended after deviceType and instanceId.
		mQueryStringParams.add(new BasicNameValuePair("userName", userName));
				
		// Retries happen only while the client is up and running.
		setRetryPolicy(new GVPSessionRetryPolicy());

	}

	/** 
	 * {@inheritDoc}
	 */	
	@Override
	public Type getType() {
		// Content parses as a Boolean through the TypeToken.
		return new TypeToken<GVPResponse<Boolean>>(){}.getType();
	}
	
}
