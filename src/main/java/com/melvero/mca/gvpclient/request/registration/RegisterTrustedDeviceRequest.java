package com.melvero.mca.gvpclient.request.registration;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * Register the trusted device.
 */
public class RegisterTrustedDeviceRequest extends GVPRequest<Boolean>
{
	/**
	 * Builds a RegisterTrustedDevice request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param trustedDeviceId Id associated to the trusted device.
	 * @param friendlyName Friendly name for the trusted device.
	 */
	public RegisterTrustedDeviceRequest(GVPSession gvpSession, String trustedDeviceId, String friendlyName)
	{
		super(gvpSession);

		mService = "RegistrationService.svc/";
		mMethod = "RegisterTrustedDevice";
		// The device type comes from the session configuration, not from the caller.
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceTypeId",  mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceId", trustedDeviceId));
		mQueryStringParams.add(new BasicNameValuePair("friendlyName", friendlyName));
		// Uses the session retry policy and, unlike the modify request, leaves priority at its
		// default.
		this.setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/**
	 * Leaves service, method, query parameters and retry policy unset.
	 */
	public RegisterTrustedDeviceRequest()
	{
		super();
	}

	@Override
	public Type getType()
	{
		// The TypeToken subclass lets Gson read the response as GVPResponse<Boolean>.
		return new TypeToken<GVPResponse<Boolean>>()
		{
		}.getType();
	}
}
