/*
 * Requests the user's channel map from the EPG service with no query parameters, at high priority
 * and with a GVPSessionRetryPolicy. getType gives GVPResponse<ChannelUserMap> as the response
 * type.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

/**
 * [* * * * *] GetUserChannelMap Request Implementation [* * * * *]
 */
public class GetUserChannelMapRequest extends GVPRequest<ChannelUserMap> {
	
	/************ Constructors. ************/	
	// Default Constructor
	public GetUserChannelMapRequest() {
		// Leaves the service, method and cache key unset.
		super();
	}
	
	// Main constructor
	public GetUserChannelMapRequest(GVPSession mSession) {
		super(mSession);		
		mService="EpgService.svc/";
		mMethod="GetUserChannelMap";	
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPSessionRetryPolicy());
		// The cache key is built without a version argument, unlike the versioned EPG requests in
		// this package.
		mCacheKey = createCacheKeyFromRequestParameters();
	}
	
	
	/************ Class methods. ************/
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<ChannelUserMap>>() {}.getType();
	}
}
