/*
 * Configures a call to the GetAllChannels method of ChannelService.svc/, whose reply is read as a
 * paginated list of Channel objects. Only the session constructor sets the service, method and
 * cache key; the no-argument constructor leaves them unset.
 */
package com.melvero.mca.gvpclient.request.channel;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.Channel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

public class GetAllChannelsRequest extends GVPRequest<GVPPaginatedList<Channel>> {
	
	public GetAllChannelsRequest() {
		super();
	}

	/**
	 * The cache key is computed only after mService and mMethod are assigned, so it can draw on
	 * both.
	 */
	public GetAllChannelsRequest(GVPSession gvpSession) {
		super(gvpSession);
		mService = "ChannelService.svc/";
		mMethod = "GetAllChannels";
		mCacheKey = createCacheKeyFromRequestParameters();
	}
		
	/**
	 * The anonymous TypeToken subclass keeps the full generic type, which erasure would otherwise
	 * drop, for parsing the reply.
	 */
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<Channel>>>(){}.getType();
	}
}
