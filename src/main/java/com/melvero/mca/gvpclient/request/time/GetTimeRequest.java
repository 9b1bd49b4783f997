package com.melvero.mca.gvpclient.request.time;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to obtain the current server time. It takes a GVPConfiguration instead of a session.
 */
public class GetTimeRequest extends GVPRequest<Long> {

	/**
	 * Leaves service, method and query parameters unset.
	 */
	public GetTimeRequest() {
		// Empty	
	}
	
	/**
	 * Constructor which generates the full request from the given parameters.
	 */
	public GetTimeRequest(GVPConfiguration gvpConfig) {
		
		super(gvpConfig);
		
		mService = "TimeService.svc/";
		mMethod = "GetTime";
		
		// mGvpConfig is inherited from the base class. deviceType is the only parameter this
		// request sends.
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		
		setRetryPolicy(new GVPSessionRetryPolicy());
	}
	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<Long>>(){}.getType();
	}
}
