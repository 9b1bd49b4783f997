/*
 * Reports the channel the subscriber last watched by sending one liveChannelId to
 * SetLastViewedLiveChannel at low priority. getType gives GVPResponse<Boolean> as the response
 * type.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequest;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;
import com.melvero.mca.gvpclient.request.GVPResponse;

//Request params
//* liveChannelId - ID of channel denoting the subscriber’s watch activity.
public class SetLastViewedChannelRequest extends GVPRequest<Boolean>  {
	
	/************ Constructors. ************/
	// Default Constructor
	public SetLastViewedChannelRequest() {
		super();
	}
		
	// Main Constructor
	public SetLastViewedChannelRequest(GVPSession mSession, int liveChannelId) {
		super(mSession);
		mService="EpgService.svc/";
		mMethod="SetLastViewedLiveChannel";
		mQueryStringParams.add(new BasicNameValuePair("liveChannelId", String.valueOf(liveChannelId)));
		setPriority(PRIORITY_LOW);
		// Sets the retry policy to null, replacing any policy set higher in the constructor chain.
		// No cache key is assigned here, unlike the cached EPG requests.
		setRetryPolicy(null);
	}
	
	
	/************ Class methods. ************/
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<Boolean>>() {}.getType();
	}	
}
