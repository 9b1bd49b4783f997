package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A request for get all subscriptions of the user.
 */
public class GetUserServicesRequest extends GVPRequest<List<UserService>> {

	/**
	 * Leaves every request field unset.
	 */
	public GetUserServicesRequest() {
		// Empty	
	}
	
	/**
	 * Constructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 */
	public GetUserServicesRequest(GVPSession session) {
		
		// No query parameters are added. Unlike GetUserRequest, this call lowers its priority to
		// 0.
		super(session);
		
		mService = "UserService.svc/";
		mMethod = "GetUserServices";
		
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPSessionRetryPolicy());
	}
	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<List<UserService>>>(){}.getType();
	}
}
