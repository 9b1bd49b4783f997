package com.melvero.mca.gvpclient.request.epg;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

//Request params
//* adultFilter - type of adult filtering to be performed during search.
//* filterChannelMap - indicates if the user-channel association map result should be filtered according to the subscription package the user is associated with.
public class GetPersonalLiveChannelsRequest extends EPGRequest<PersonalLiveChannels> {
	
	/************ Constructors. ************/	
	// Default Constructor
	public GetPersonalLiveChannelsRequest() {
		super();
	}
	
	// Main constructor
	public GetPersonalLiveChannelsRequest(EPGManager mEPGManager, GVPSession mSession, AdultFilterType adultFilter, long version, boolean filterChannelMap) {
		// The version goes to the EPGRequest constructor instead of into a cache key built in this
		// class.
		super(mEPGManager, mSession, version);		
		mService="EpgService.svc/";
		mMethod="GetPersonalLiveChannels";
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(adultFilter.value())));
		mQueryStringParams.add(new BasicNameValuePair("filterChannelMap", String.valueOf(filterChannelMap)));
		setPriority(PRIORITY_HIGH);
		// Same priority and retry settings as GetUserAvailableStreamsRequest.
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
	}
	
	
	/************ Class methods. ************/
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<PersonalLiveChannels>>() {}.getType();
	}

	
	/************ Class methods. ************/
	@Override
	protected GVPResponse<PersonalLiveChannels> postAction(String response) throws IOException {
		GVPResponse<PersonalLiveChannels> mResponse = new GVPResponse<PersonalLiveChannels>();
		JsonParser parser = GVPParser.createJSONParser(response);
        JsonToken jsonToken = parser.nextToken();
        // A body that does not open with START_OBJECT is marked with status -1, yet the loop below
        // still runs.
        if (jsonToken != JsonToken.START_OBJECT)
        	mResponse.statusCode = -1;
        
        // Only StatusCode is read here. The returned response never carries content.
        while ((jsonToken = parser.nextToken()) != JsonToken.END_OBJECT && jsonToken != null) {
            String currentName = parser.getCurrentName();
            if(String.valueOf(currentName).equals("StatusCode")) {
            	parser.nextToken();
            	mResponse.statusCode = parser.getIntValue();
            	
            	// Stop on an error status code (anything other than 0).
            	if(mResponse.statusCode != 0)
            		break;
            }            	
        }
        // Reached when the object or the input ends, and after the early break on an error status.
        parser.close();
        return mResponse;
	}	
	
	@Override
	protected void processResponse(GVPResponse<PersonalLiveChannels> mResponse) {
		// An empty or missing channel list leaves storage untouched by this call.
		if(mResponse.getContent() != null && mResponse.getContent().userChannels != null && mResponse.getContent().userChannels.size() > 0){
			mEPGManager.storePersonalLiveChannels(mResponse.getContent());
		}
	}
}
