package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

//Request params
//liveScheduleIds – IDs collection of epg items to be retrieved
//* offset – paging offset parameter which denotes the epg items start index.
//* limit – paging limit parameter which denotes the epg items count.
//* adultFilter – type of adult filtering to be performed during search.
public class GetLiveSchedulesByIdRequest extends GVPRequest<GVPPaginatedList<LiveProgram>> {
	
	private static final String TAG = GetLiveSchedulesByIdRequest.class.getSimpleName();
	
	/************ Constructors. ************/	
	// Default Constructor
	public GetLiveSchedulesByIdRequest() {
		super();
	}	
	
	// Main constructor
	public GetLiveSchedulesByIdRequest(GVPSession mSession, List<Integer> liveProgramIdList, int offset, int limit, AdultFilterType adultFilter, long version) {
		// The ids go out as liveScheduleIds, joined by GVPUtils.listToString. adultFilter must be
		// non-null.
		super(mSession);		
		mService="EpgService.svc/";
		mMethod="GetLiveSchedulesById";
		// Priority 0 is the highest RoboSpice priority, so this fetch is served ahead of requests
		// with larger values.
		setPriority(PRIORITY_HIGH);
		mQueryStringParams.add(new BasicNameValuePair("liveScheduleIds", GVPUtils.listToString(liveProgramIdList)));
		mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		mQueryStringParams.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(adultFilter.value())));	
		// Keep after the query parameters are added, because the key is built from the request
		// parameters together with the version.
		mCacheKey = createCacheKeyFromRequestParameters(Long.valueOf(version));
	}
	
	
	/************ Class methods. ************/
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<LiveProgram>>>() {}.getType();
	}


	/************ Class methods (to compress the results). ************/
	@Override
	public GVPResponse<GVPPaginatedList<LiveProgram>> loadDataFromNetwork() throws IOException {
		GVPResponse<GVPPaginatedList<LiveProgram>> mResponse = super.loadDataFromNetwork();
		
		// A missing or empty list is returned unchanged. Otherwise each item is compacted in place
		// before returning.
		if(mResponse.getContent() != null && mResponse.getContent().list != null && mResponse.getContent().list.size() > 0) 
			for (LiveProgram anItem : mResponse.getContent().list)
				LiveProgram.compactProgramInfo(anItem);
						
		return mResponse;
	}	
}
