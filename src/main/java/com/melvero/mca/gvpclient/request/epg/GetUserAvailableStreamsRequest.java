/*
 * Builds a GetUserAvailableStreams call on the EPG service for a list of channel ids and a
 * streaming type. It runs at high priority with a GVPNormalRetryPolicy built from 10 and 500L.
 * getType gives GVPResponse<UserAvailableStreams> as the response type, and processResponse hands
 * the returned stream collection to the EPGManager to store.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.UserAvailableStreams;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

/**
 * [* * * * *] GetUserAvailableStreams Request Implementation [* * * * *]
 */
//Request params
//* liveChannelIds - Collection of IDs denoting the channels for which the streams should be retrieved.
//* streamingType - Type of streaming.
public class GetUserAvailableStreamsRequest extends EPGRequest<UserAvailableStreams> {
	
	
	/************ Constructors. ************/	
	// Default Constructor
	public GetUserAvailableStreamsRequest() {
		super();
	}
	
	// Main constructor
	public GetUserAvailableStreamsRequest(EPGManager mEPGManager, GVPSession mSession, List<Integer> liveChannelIdList, StreamType streamingType, long version) {
		super(mEPGManager, mSession, version);		
		mService="EpgService.svc/";
		mMethod="GetUserAvailableStreams";		
		// The ids are joined into one query value by GVPUtils.listToString. toString reads
		// mQueryStringParams.get(0) as this value, so keep it added first.
		mQueryStringParams.add(new BasicNameValuePair("liveChannelIds", GVPUtils.listToString(liveChannelIdList)));
		mQueryStringParams.add(new BasicNameValuePair("streamingType", String.valueOf(streamingType.value())));
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));		
	}
	
	
	/************ Class methods. ************/
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<UserAvailableStreams>>() {}.getType();
	}
	
	@Override
	protected void processResponse(GVPResponse<UserAvailableStreams> mResponse) {
		// Only non-null content is forwarded; its collection goes to storeStreams unchecked.
		if(mResponse.getContent() != null) {
			mEPGManager.storeStreams(mResponse.getContent().collection);
		}		
	}
	
	@Override
	public String toString() {
		// The channel count comes from splitting the first parameter on commas, so "3,7,9" gives
		// channels_size=3.
		return super.toString() + "[ " + "channels_size=" + (mQueryStringParams.get(0).getValue() != null ? mQueryStringParams.get(0).getValue().split(",").length : 0) + ", " + mQueryStringParams + "]";
	}
}
