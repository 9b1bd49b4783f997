package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.ViewSet;
import com.melvero.mca.gvpclient.model.type.CatalogType;
import com.melvero.mca.gvpclient.model.type.ContentType;
import com.melvero.mca.gvpclient.model.type.SourceType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to obtain the recommendations for a viewer. These are GVP recommendations.
 */
public class GetRootRecommendationsByViewRequest extends GVPRequest<ViewSet> {
	
	/**
	 * Leaves every request field unset.
	 */
	public GetRootRecommendationsByViewRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 * @param numRecommendations The amount of recommendations the viewer have.
	 * @param contentSources The content sources where we want to obtain the recommendations, an array of source types.
	 * @param contentType The content type, or null to not filter by it.
	 * @param catalogType The catalog type, or null to not filter by it.
	 */
	public GetRootRecommendationsByViewRequest(GVPSession session, int numRecommendations, SourceType[] contentSources, ContentType contentType, CatalogType catalogType) {
		
		super(session);
		
		mMethod = "GetRootRecommendationsByView";
		mService = "UserService.svc/";
		
		setPriority(PRIORITY_HIGH);
		
		mQueryStringParams.add(new BasicNameValuePair("num", String.valueOf(numRecommendations)));
		
		// A null or empty array leaves out "sources" entirely. Otherwise the values are joined in
		// array order, so 2 and 5 give "2,5".
		if(contentSources != null && contentSources.length > 0) {
			
			String contentSourcesStr = "";
			
			for(SourceType contentSource : contentSources)
				if(contentSourcesStr.isEmpty())
					contentSourcesStr += contentSource.value();
				else
					contentSourcesStr += "," + contentSource.value();
			
			mQueryStringParams.add(new BasicNameValuePair("sources", contentSourcesStr));
		}
		
		// A null contentType or catalogType leaves that parameter out rather than sending an empty
		// value.
		if(contentType != null)
			mQueryStringParams.add(new BasicNameValuePair("contentType", String.valueOf(contentType.value())));
		
		if(catalogType != null)
			mQueryStringParams.add(new BasicNameValuePair("catalogType", String.valueOf(catalogType.value())));

		// This must stay after the last parameter is added, so the cache key covers the whole
		// parameter set.
		mCacheKey = createCacheKeyFromRequestParameters();
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<ViewSet>>(){}.getType();
	}
	
	@Override
	public String toString() {
		// Appending the query parameters lets requests with different arguments be told apart when
		// printed.
		return super.toString() + "[" + mQueryStringParams + "]";
	}
}
