package com.melvero.mca.gvpclient.request.registration;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * Modify the trusted device info (friendly name and enable/disable operation).
 */
public class ModifyTrustedDeviceRequest extends GVPRequest<Boolean>
{
	/**
	 * Builds a ModifyTrustedDevice request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param trustedDeviceId Id associated to the trusted device.
	 * @param friendlyName New friendly name for the trusted device.
	 * @param enable Enable/disable flag.
	 */
	public ModifyTrustedDeviceRequest(GVPSession gvpSession, String trustedDeviceId, String friendlyName, boolean enable)
	{
		super(gvpSession);

		mService = "RegistrationService.svc/";
		mMethod = "ModifyTrustedDevice";
		// The device type comes from the session configuration set up in super(gvpSession), not
		// from the caller.
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceTypeId", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("trustedDeviceId", trustedDeviceId));
		mQueryStringParams.add(new BasicNameValuePair("friendlyName", friendlyName));
		// String.valueOf gives "true" or "false".
		mQueryStringParams.add(new BasicNameValuePair("enabled", String.valueOf(enable)));
		// Unlike the register and remove requests, this one sets an explicit priority of 0.
		this.setPriority(PRIORITY_HIGH);
		// Uses the session retry policy, not GVPNormalRetryPolicy as the playback requests do.
		this.setRetryPolicy(new GVPSessionRetryPolicy());
	}

	/**
	 * Leaves service, method, query parameters and retry policy unset.
	 */
	public ModifyTrustedDeviceRequest()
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
