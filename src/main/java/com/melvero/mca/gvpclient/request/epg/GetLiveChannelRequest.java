/*
 * Fetches one live channel from EpgService.svc/GetLiveChannel by channel id and adult filter. The
 * EPG version goes into the cache key. When a Context is given, an EPGResolver is created and
 * loadDataFromNetwork passes the parsed channel to computeChannelMode before returning it.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.google.gson.reflect.TypeToken;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetLiveChannelRequest extends GVPRequest<LiveChannel> {
	
	/**
	 * Stays null unless the Context constructor is used, in which case loadDataFromNetwork returns
	 * the response unchanged.
	 */
	private EPGResolver mEpgResolver = null;

	public GetLiveChannelRequest() {
		super();
	}	
	
	public GetLiveChannelRequest(GVPSession gvpSession, int channelId, AdultFilterType adultFilter, long epgVersion) {
		super(gvpSession);
		mService = "EpgService.svc/";
		mMethod = "GetLiveChannel";
		mQueryStringParams.add(new BasicNameValuePair("liveChannelId", String.valueOf(channelId)));
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(adultFilter.value())));
		// This uses the overload that takes the EPG version, after both query parameters are
		// added.
		mCacheKey = createCacheKeyFromRequestParameters(epgVersion);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L)); // reintentos cada 0,5 seg durante 5 seg
	}
	
	/**
	 * Delegates first, so the parameters, cache key and retry policy are set before the resolver
	 * is created from the context.
	 */
	public GetLiveChannelRequest(GVPSession gvpSession, int channelId, AdultFilterType adultFilter, long epgVersion, Context context) {
		this(gvpSession, channelId, adultFilter, epgVersion);
		mEpgResolver = new EPGResolver(context);
	}		
	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<LiveChannel>>(){}.getType();
	}

	@Override
	public GVPResponse<LiveChannel> loadDataFromNetwork() throws IOException {

		GVPResponse<LiveChannel> response = super.loadDataFromNetwork();
		
		// The channel is post-processed only when content was parsed and a resolver exists.
		// Otherwise the superclass response passes through unchanged.
		if (response.getContent() != null && mEpgResolver != null) {
			mEpgResolver.computeChannelMode(response.getContent());
		}

		return response;
	}
}
