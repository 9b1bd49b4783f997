/*
 * Configures a call to ConfigurationService.svc/GetInstanceSettings that reads InstanceSettings.
 * It takes a GVPConfiguration instead of a session and sends the configured device type and
 * instance id as query parameters. It also installs a session retry policy.
 */
package com.melvero.mca.gvpclient.request.configuration;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetInstanceSettingsRequest extends GVPRequest<InstanceSettings> {

	public GetInstanceSettingsRequest() {
		super();
	}
	
	public GetInstanceSettingsRequest(GVPConfiguration gvpConfig) {
		super(gvpConfig);
		mService = "ConfigurationService.svc/";
		mMethod = "GetInstanceSettings";
		// These values come from the inherited mGvpConfig, read after super(gvpConfig) has run,
		// not from the constructor argument.
		mQueryStringParams.add(new BasicNameValuePair("deviceType", mGvpConfig.getDeviceTypeAsString()));
		mQueryStringParams.add(new BasicNameValuePair("instanceId", mGvpConfig.getInstanceIdAsString()));
		// The key is computed after both query parameters are added, so it can reflect deviceType
		// and instanceId.
		mCacheKey = createCacheKeyFromRequestParameters();
		setRetryPolicy(new GVPSessionRetryPolicy());
	}
	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<InstanceSettings>>(){}.getType();
	}
	
}
