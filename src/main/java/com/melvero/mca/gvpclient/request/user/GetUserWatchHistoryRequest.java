package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

/**
 * A request to obtain a paginated list of SimpleItems from the user's watch history.
 */
public class GetUserWatchHistoryRequest extends GVPRequest<GVPPaginatedList<SimpleItem>> {

	/**
	 * Leaves every request field unset.
	 */
	public GetUserWatchHistoryRequest() {
		// Empty	
	}
	
	/**
	 * Constructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 */
	public GetUserWatchHistoryRequest(GVPSession session) {
		
		// Sends no offset or limit parameters, even though the result type is a paginated list.
		super(session);
		
		mService = "UserService.svc/";
		mMethod = "GetUserWatchHistory";
		
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L));
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<SimpleItem>>>(){}.getType();
	}
}
