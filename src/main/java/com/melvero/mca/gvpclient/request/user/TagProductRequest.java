package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to set tags inside Product.
 */
public class TagProductRequest extends GVPRequest<SimpleItem> {
	
	/**
	 * Leaves every request field unset.
	 */
	public TagProductRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 * @param productType The product type.
	 * @param productId The product identifier.
	 * @param tagType The type of tag we are going to set.
	 * @param tagValue The value of the tag we are going to set.
	 */
	public TagProductRequest(GVPSession session, ProductType productType, int productId, TagType tagType, Object tagValue) {
		
		super(session);
		
		mService = "UserService.svc/";
		mMethod = "TagProduct";
		
		// productType and tagType must not be null, because value() is called on them directly.
		mQueryStringParams.add(new BasicNameValuePair("productType", String.valueOf(productType.value())));
		mQueryStringParams.add(new BasicNameValuePair("productId", String.valueOf(productId)));
		mQueryStringParams.add(new BasicNameValuePair("tagType", String.valueOf(tagType.value())));
		// tagValue goes through String.valueOf(Object). Boolean true gives "true", Integer 5 gives
		// "5", and null gives the text "null".
		mQueryStringParams.add(new BasicNameValuePair("tagValue", String.valueOf(tagValue)));
		
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
	}
	

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<SimpleItem>>(){}.getType();
	}
}
