package com.melvero.mca.gvpclient.request.registration;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * Remove the trusted device.
 */
public class RemoveTrustedDeviceRequest extends GVPRequest<Boolean>
{
	/**
	 * Builds a RemoveTrustedDevice request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param trustedDeviceId Id associated to the trusted device.
	 */
	public RemoveTrustedDeviceRequest(GVPSession gvpSession, String trustedDeviceId)
	{
		super(gvpSession);

		mService = "RegistrationService.svc/";
		mMethod = "RemoveTrustedDevice";
		// The device type comes from the session configuration, so only the device id is supplied
		// by the caller.
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceTypeId", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceId", trustedDeviceId));
		// Uses the session retry policy, as the other trusted-device requests do.
		this.setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/**
	 * Leaves service, method, query parameters and retry policy unset.
	 */
	public RemoveTrustedDeviceRequest()
	{
		super();
	}

	@Override
	public Type getType()
	{
		return new TypeToken<GVPResponse<Boolean>>()
		{
		}.getType();
	}
}
