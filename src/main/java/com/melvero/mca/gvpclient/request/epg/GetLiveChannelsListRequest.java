/*
 * Specializes the GetLiveChannelsPlayback request to LiveChannel items. In
 * EPGRequest.loadDataFromNetwork, processOfflineActions parses the full reply and, on status 0,
 * processResponse hands the channel list to EPGManager. postAction then builds the returned
 * response, which carries only the status code and no content. Callers therefore read channels
 * from EPGManager, not from the result.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.google.gson.reflect.TypeToken;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.IOException;
import java.lang.reflect.Type;

public class GetLiveChannelsListRequest extends GetLiveChannelsPlaybackListRequest<LiveChannel> {
	
	public GetLiveChannelsListRequest() {
		super();
	}	
	
	public GetLiveChannelsListRequest(EPGManager epgManager, GVPSession gvpSession, PlaybackType playbackType, AdultFilterType adultFilter,	int offset, int limit, long epgVersion) {
		super(epgManager, gvpSession, playbackType, adultFilter, offset, limit, epgVersion);
		// This replaces the retry policy set by the superclass constructor with another of the
		// same settings.
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L)); // reintentos cada 0,5 seg durante 5 seg
	}
	
    @Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<LiveChannel>>>(){}.getType();
	}	

	/**
	 * This scans the top-level tokens for StatusCode only. For example,
	 * {"StatusCode":0,"Content":{...}} yields statusCode 0 with null content, and {"StatusCode":5}
	 * yields 5.
	 */
	@Override
	protected GVPResponse<GVPPaginatedList<LiveChannel>> postAction(String jsonOutput) throws IOException {
		GVPResponse<GVPPaginatedList<LiveChannel>> gvpResponse = new GVPResponse<GVPPaginatedList<LiveChannel>>();

		JsonParser jsonParser = GVPParser.createJSONParser(jsonOutput);
		try {

		JsonToken currentToken = jsonParser.nextToken();

		// A non-object start marks the status as -1, but the scan still goes on, so a later
		// StatusCode can overwrite it.
		if(currentToken != JsonToken.START_OBJECT) {
			gvpResponse.statusCode = -1;
		}

		while ((currentToken = jsonParser.nextToken()) != null && currentToken != JsonToken.END_OBJECT) {
			String currentName = String.valueOf(jsonParser.getCurrentName());

			if(currentName.equals("StatusCode")) {
				currentToken = jsonParser.nextToken();
				gvpResponse.statusCode = jsonParser.getIntValue();
				// The scan stops at the first non-zero status. A zero keeps scanning to the end of
				// the object.
				if(gvpResponse.statusCode != 0) break;
			}
		}

		} finally {
			jsonParser.close();
		}

		return gvpResponse;
	}
	
	@Override
	protected void processResponse(GVPResponse<GVPPaginatedList<LiveChannel>> gvpResponse) {
		// The list is passed as parsed, and it may be null if the content lacked one.
		if (gvpResponse.getContent() != null) {
			mEPGManager.storeChannels(gvpResponse.getContent().list);
		}
	}	
	
}
