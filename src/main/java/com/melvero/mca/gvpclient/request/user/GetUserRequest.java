package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

/**
 * A request to obtain the current user.
 */
public class GetUserRequest extends GVPRequest<User> {
	
	/**
	 * Leaves every request field unset.
	 */
	public GetUserRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters..
	 * 
	 * @param session The current session.
	 */
	public GetUserRequest(GVPSession session) {
		
		super(session);
		
		// No query parameters are added, so the request carries only what the session and base
		// class supply.
		mService = "UserService.svc/";
		mMethod = "GetUser";
		
		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<User>>(){}.getType();
	}
}
