package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

//Request params
//liveProgramId – ID of an epg item to be retrieved.
//* offset – paging offset parameter which denotes the epg items start index.
//* limit – paging limit parameter which denotes the epg items count.
//* adultFilter – type of adult filtering to be performed during search.
public class GetLiveProgramSchedulesRequest extends GVPRequest<GVPPaginatedList<LiveProgram>> {
		
	/************ Constructors. ************/	
	// Default Constructor
	public GetLiveProgramSchedulesRequest() {
		super();
	}	
	
	// Main constructor
	public GetLiveProgramSchedulesRequest(GVPSession mSession, int liveProgramId, int offset, int limit, AdultFilterType adultFilter, long version) {
		// Requires a non-null adultFilter, whose value() is sent as the adultFilter parameter.
		super(mSession);		
		mService="EpgService.svc/";
		mMethod="GetLiveProgramSchedules";
		mQueryStringParams.add(new BasicNameValuePair("liveProgramId", String.valueOf(liveProgramId)));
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
		
		// A missing or empty list is returned as it is. Otherwise every item is compacted in place
		// before the response leaves this method.
		if(mResponse.getContent() != null && mResponse.getContent().list != null && mResponse.getContent().list.size() > 0) {
			for (LiveProgram anItem : mResponse.getContent().list) {
				LiveProgram.compactProgramInfo(anItem);
			}			
		}
						
		return mResponse;
	}	
}
