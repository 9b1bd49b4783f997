package com.melvero.mca.gvpclient.request.epg;

import com.google.gson.reflect.TypeToken;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GVPUtils;
import com.melvero.mca.gvpclient.util.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *
 * The GetDetailedLiveChannelSchedulesRequest class defines all the components for sending a
 * GetDetailedLiveChannelsSchedules request using GVP.
 *
 * The programs of a successful response are stored through the {@link EPGManager}.
 *
 * @see EPGRequest
 *
 */
public class GetDetailedLiveChannelSchedulesRequest extends EPGRequest<GVPPaginatedList<LiveProgram>> {
	
	private static final String TAG = GetDetailedLiveChannelSchedulesRequest.class.getSimpleName();
	
	/**
	 * Only passed to storePrograms together with the programs.
	 */
	private long mEndTime;

	 
	public GetDetailedLiveChannelSchedulesRequest() {
		super();
	}	
	
	/**
	 * Creates a GetDetailedLiveChannelSchedulesRequest object.
	 *
	 * @param epgManager - the EPGManager that stores the received programs.
	 * @param gvpSession - the GVP session.
	 * @param channelIds - A list with channel ids
	 * @param epgVersion - the EPG version used for the cache key
	 * @param startTime - A start date to filter programs
	 * @param endTime - An end date to filter programs
	 * @param offset - the offset of the page
	 * @param limit - the size of the page
	 */
	public GetDetailedLiveChannelSchedulesRequest(EPGManager epgManager, GVPSession gvpSession, List<Integer> channelIds, long epgVersion, long startTime,	long endTime, int offset, int limit) {
		super(epgManager, gvpSession, epgVersion);
		mService = "EpgService.svc/";
		mMethod = "GetDetailedLiveChannelsSchedules";
		// Added first; toString reads index 0 to count the channels.
		mQueryStringParams.add(new BasicNameValuePair("liveChannelIds", GVPUtils.listToString(channelIds)));
		mQueryStringParams.add(new BasicNameValuePair("startDate", String.valueOf(startTime)));
		mQueryStringParams.add(new BasicNameValuePair("endDate", String.valueOf(endTime)));
		mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		mQueryStringParams.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		mEndTime = endTime;
	}
	
	/**
	 * Returns -1 when the object ends without a "Count" entry, or when its value throws
	 * NumberFormatException. Only the first "Count" is used; the rest of the object is read through.
	 */
	private int parseContent(final JsonParser jsonParser) throws IOException {
		
		Integer count = -1;
		boolean countRead = false;
		JsonToken token;

		// Content's own opening; a value that is no object is skipped whole.
		if (jsonParser.nextToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return count;
		}

		while ((token = jsonParser.nextToken()) != JsonToken.END_OBJECT && token != null) {

			if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
				jsonParser.skipChildren();
				continue;
			}

			if(countRead || !String.valueOf(jsonParser.getCurrentName()).equals("Count")) continue;

			jsonParser.nextToken();

			try {
				count = jsonParser.getIntValue();
			} catch (NumberFormatException e) {
				Log.w(TAG, "Error parsing count "+e.getMessage());
			}
			countRead = true;
		}

		return count;
	}	
	
    @Override
    protected void computeCacheKeyFromToken(StringBuilder token) {
    	// nothing from the token goes into the cache key
    }

    public String createCacheKey() {
        return createCacheKeyFromRequestParameters(getEPGVersion());
    }

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<LiveProgram>>>(){}.getType();
	}

	/**
	 * Priority 0 also sets the same retry policy used by the EPG version and channel playback list
	 * requests.
	 */
	@Override
	public void setPriority(int priority) {
		super.setPriority(priority);
		if(priority == 0) {
			setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
		}
	}

	
	@Override
	public GVPResponse<GVPPaginatedList<LiveProgram>> postAction(String jsonOutput) throws IOException {

		GVPResponse<GVPPaginatedList<LiveProgram>> gvpResponse = new GVPResponse<GVPPaginatedList<LiveProgram>>();

		// Only StatusCode and Content are read. The returned list gets its count but no programs;
		// those are stored from the full parse in processResponse.
		JsonParser jsonParser = GVPParser.createJSONParser(jsonOutput);

		JsonToken currentToken = jsonParser.nextToken();

		// A document that does not start with an object gets status -1.
		if(currentToken != JsonToken.START_OBJECT) {
			gvpResponse.statusCode = -1;
			jsonParser.close();
			return gvpResponse;
		}

		JsonToken token;
		while ((token = jsonParser.nextToken()) != JsonToken.END_OBJECT && token != null) {

			String currentName = String.valueOf(jsonParser.getCurrentName());
			if(currentName.equals("StatusCode")) {

				jsonParser.nextToken();
				gvpResponse.statusCode = jsonParser.getIntValue();

				// A non-zero status ends the read, so any Content after it is ignored.
				if(gvpResponse.statusCode != 0) break;
			} else if (currentName.equals("Content")) {

				GVPPaginatedList<LiveProgram> paginatedList = new GVPPaginatedList<LiveProgram>();
				paginatedList.count = parseContent(jsonParser);

				gvpResponse.setContent(paginatedList);
			}
		}

		jsonParser.close();

		return gvpResponse;
	}
	
    @Override
    protected void processResponse(GVPResponse<GVPPaginatedList<LiveProgram>> gvpResponse) {
    	if (gvpResponse.getContent() != null) {
			// Each program is compacted before storage. A null or empty list is still passed to
			// storePrograms.
			if (gvpResponse.getContent().list != null && gvpResponse.getContent().list.size() > 0) {
    			for (LiveProgram liveProgram : gvpResponse.getContent().list) {
    				LiveProgram.compactProgramInfo(liveProgram);
    			}
    		}
			// createCacheKey includes the EPG version, so programs are stored per version.
			mEPGManager.storePrograms(gvpResponse.getContent().list, createCacheKey(), mEndTime);
    	}
    }
    
    @Override
    public String toString() {
    	String additionalData = "";
    	for(NameValuePair nameValuePair : mQueryStringParams) {
			if(nameValuePair.getName().equals("startDate")) {
				// The value is treated as seconds: appending "000" multiplies it by 1000, e.g.
				// "60" becomes 60000 ms. A new SimpleDateFormat is built on each call.
				additionalData +=  ", startDate=" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(Long.parseLong(nameValuePair.getValue() + "000"))); 
			} else if(nameValuePair.getName().equals("endDate")) {
				additionalData +=  ", endDate=" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(Long.parseLong(nameValuePair.getValue() + "000")));
			}
		}
    	// channels_size counts the comma-separated ids in the first parameter, e.g. "4,7,9" gives
    	// 3.
    	return " " + super.toString() + " [ channels_size="+(mQueryStringParams.get(0).getValue() != null ? mQueryStringParams.get(0).getValue().split(",").length : 0) +", "+mQueryStringParams+", cacheKey="+getCacheKey()+"] " + additionalData;
    }
	
}
