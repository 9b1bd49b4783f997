/*
 * Configures a call to ParameterService.svc/GetKeyValues that reads KeyValues for one component
 * and one group, sent as query parameters. The cache key is derived once the parameters are in
 * place, and a session retry policy is attached.
 */
package com.melvero.mca.gvpclient.request.configuration;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetKeyValuesRequest extends GVPRequest<KeyValues>  {

	public GetKeyValuesRequest() {
		super();
	}

	public GetKeyValuesRequest(GVPSession gvpSession, KeyValuesComponent keyValuesComponent, KeyValuesGroup keyValuesGroup) {
		super(gvpSession);
		mService = "ParameterService.svc/";
		mMethod = "GetKeyValues";
		// Both arguments are dereferenced here, so a null component or group throws
		// NullPointerException before any request exists.
		mQueryStringParams.add(new BasicNameValuePair("components", keyValuesComponent.value()));
		mQueryStringParams.add(new BasicNameValuePair("groups", keyValuesGroup.value()));
		// Done after both add calls so that components and groups are present when the key is
		// computed.
		mCacheKey = createCacheKeyFromRequestParameters();
		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<KeyValues>>(){}.getType();
	}

}
