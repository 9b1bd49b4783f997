/*
 * Builds a POST call to LoginTrustedDevice on AuthenticationService.svc/ whose reply is parsed as
 * a GVPResponse holding an AccessToken. Both configured constructors funnel into init, differing
 * only in where the device id comes from. The empty constructor lets the persister factory
 * instantiate the class reflectively to read getType.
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
 * LoginTrustedDeviceRequest - POST
 * 
 * Authenticate the request as trusted device.
 */
public class LoginTrustedDeviceRequest extends GVPRequest<AccessToken> {
	
	public LoginTrustedDeviceRequest() {	}
	
	/**
	 * LoginTrustedDeviceRequest
	 */
	public LoginTrustedDeviceRequest(GVPConfiguration config) {
		super(config);
		// The device id comes from the configuration itself.
		init(config.getDeviceId());
	}
	
	/**
	 * LoginTrustedDeviceRequest
	 * @param deviceId a provisioned trusted device id.
	 */
	public LoginTrustedDeviceRequest(GVPConfiguration config, String deviceId) {
		super(config);
		// The device id is supplied by the caller instead of the configuration.
		init(deviceId);
	}

	private void init(String deviceId) {

		mService = "AuthenticationService.svc/";
		mMethod = "LoginTrustedDevice";
		mHttpMethod = "POST";
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString()));
		// deviceId follows deviceType and instanceId in the query string.
		mQueryStringParams.add(new BasicNameValuePair("deviceId", deviceId));

		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/** 
	 * {@inheritDoc}
	 */	
	@Override
	public Type getType() {
		// The TypeToken keeps the AccessToken argument for parsing and caching.
		return new TypeToken<GVPResponse<AccessToken>>(){}.getType();
	}
		
}
