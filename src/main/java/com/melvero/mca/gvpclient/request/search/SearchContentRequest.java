package com.melvero.mca.gvpclient.request.search;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.CatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SearchFieldType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to search content to GVP.
 */
public class SearchContentRequest extends GVPRequest<GVPPaginatedList<CatalogItem>> {
	
	/**
	 * Leaves service, method, query parameters and retry policy unset; only the other constructor
	 * fills them.
	 */
	public SearchContentRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 * @param term The patter to search.
	 * @param pageNumber The offset of the results we want to get.
	 * @param pageSize The maximum number of results.
	 * @param filterBy The types of item to search.
	 * @param searchFields The fields to search pattern.
	 * @param sortBy Sorting criteria for final results.
	 * @param imageType Image type.
	 */
	public SearchContentRequest(GVPSession session, String term, int pageNumber, int pageSize, CatalogItemType[] filterBy, 
			SearchFieldType[] searchFields, SearchFieldType sortBy, ImageType imageType) {
		
		super(session);
		
		mService = "SearchService.svc/";
		mMethod = "SearchContent";
		
		mQueryStringParams.add(new BasicNameValuePair("term", term));
		// pageNumber is sent unchanged as the offset value, and pageSize as the limit.
		mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(pageNumber)));
		mQueryStringParams.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		// A null or empty array still sends filterBy, with an empty value. searchFields behaves
		// the same way.
		mQueryStringParams.add(new BasicNameValuePair("filterBy", getFilterBy(filterBy)));
		mQueryStringParams.add(new BasicNameValuePair("searchFields", getSearchFields(searchFields)));
		// sortBy and imageType must not be null, because value() is called on them directly.
		mQueryStringParams.add(new BasicNameValuePair("sortBy", String.valueOf(sortBy.value())));
		mQueryStringParams.add(new BasicNameValuePair("imageType", String.valueOf(imageType.value())));
		// adultFilter is always sent as "false", and callers cannot change it.
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(false)));
		
		setRetryPolicy(new GVPNormalRetryPolicy());
	}
	
	/**
	 * Serializes the given enum values into a comma-delimited String.
	 * 
	 * @param filterBy An array with the catalog item types.
	 * @return The list of strings divided by commas.
	 */
	private String getFilterBy(CatalogItemType[] filterBy) {
		
		// Joins the values in array order, with no comma before the first. Values 1 and 3 give
		// "1,3". A null element in the array throws.
		String filterByStr = "";
		
		if(filterBy != null)
			for(CatalogItemType filter : filterBy) {
				
				if(!filterByStr.isEmpty())
					filterByStr += ",";
				
				filterByStr += filter.value();
			}
		
		return filterByStr;
	}
	
	
	/**
	 * Serializes the given enum values into a comma-delimited String.
	 * 
	 * @param searchFields An array with all SearchFields.
	 * @return The list of strings divided by commas.
	 */
	private String getSearchFields(SearchFieldType[] searchFields) {
		
		// Uses the same joining rule as getFilterBy, so a null array gives an empty string.
		String searchFieldsStr = "";
		
		if(searchFields != null)
			for(SearchFieldType searchField : searchFields) {
				
				if(!searchFieldsStr.isEmpty())
					searchFieldsStr += ",";
				
				searchFieldsStr += searchField.value();
			}
		
		return searchFieldsStr;
	}


	@Override
	public Type getType() {
		// The trailing {} makes an anonymous subclass, so the full generic type stays recorded at
		// run time instead of being erased.
		return new TypeToken<GVPResponse<GVPPaginatedList<CatalogItem>>>(){}.getType();
	}
}
