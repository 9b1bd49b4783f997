package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.MovieSortType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to obtain the list of products the user have rented.
 */
public class GetUserRentedProductsRequest extends GVPRequest<GVPPaginatedList<Product>> {
	
	/**
	 * Leaves every request field unset.
	 */
	public GetUserRentedProductsRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 * @param adultFilterType The adult filter to apply.
	 * @param offset Page to return.
	 * @param limit Max number of items per page.
	 */
	public GetUserRentedProductsRequest(GVPSession session, AdultFilterType adultFilterType, int offset, int limit) {
		
		super(session);
		
		mService = "UserService.svc/";
		mMethod = "GetUserRentedProducts";
		
		// adultFilterType must not be null, because value() is called on it directly.
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(adultFilterType.value())));
		// offset and limit are sent unchanged, with no paging arithmetic.
		mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		mQueryStringParams.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		// sort is always EXPIRATION_DATE_RENTAL_ONLY and typeFilter is always ProductType.MOVIE.
		// Callers only choose the adult filter and paging.
		mQueryStringParams.add(new BasicNameValuePair("sort", String.valueOf(MovieSortType.EXPIRATION_DATE_RENTAL_ONLY.value())));
		mQueryStringParams.add(new BasicNameValuePair("typeFilter", String.valueOf(ProductType.MOVIE.value())));
		
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
	}
	

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<Product>>>(){}.getType();
	}
}
