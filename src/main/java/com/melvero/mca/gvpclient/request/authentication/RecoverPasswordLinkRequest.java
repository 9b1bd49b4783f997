/*
 * Builds a POST call to RecoverPasswordLink on AuthenticationService.svc/ for one user name and
 * parses the reply as a GVPResponse whose content is a Boolean. The configured constructor sets
 * everything through init; the empty one serves reflective creation by the persister factory to
 * read getType.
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
 * RecoverPasswordLinkRequest - POST
 * 
 * Requests a password recovery link for the given user name.
 */
public class RecoverPasswordLinkRequest extends GVPRequest<Boolean> {
	
	public RecoverPasswordLinkRequest() { }
	
	/**
	 * RecoverPasswordLinkRequest
	 * @param userName
	 */
	public RecoverPasswordLinkRequest(GVPConfiguration config, String userName) {
		super(config);
		init(userName);
	}
	
	private void init(String userName) {
		
		mService = "AuthenticationService.svc/";
		mMethod = "RecoverPasswordLink";
		mHttpMethod = "POST";
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString()));
		// userName is the third parameter, after deviceType and instanceId.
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
