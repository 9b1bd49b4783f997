/*
 * Base request for EpgService.svc/GetLiveChannelsPlayback, generic over the item type of the
 * returned paginated list. The constructors build query parameters for the adult filter, playback
 * type, paging and an optional channel map id, then set high priority and a normal retry policy.
 * The short constructor takes the channel map id from the session.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetLiveChannelsPlaybackListRequest<R> extends EPGRequest<GVPPaginatedList<R>> {
	
	public GetLiveChannelsPlaybackListRequest() {
		super();
	}	
	
	public GetLiveChannelsPlaybackListRequest(EPGManager epgManager, GVPSession gvpSession, PlaybackType playbackType, AdultFilterType adultFilter,	int offset, int limit, long epgVersion) {
		// The channel map id defaults to the session's user channel map id.
		this(epgManager, gvpSession, playbackType, adultFilter, offset, limit, epgVersion, gvpSession.getUserChannelMapId() );
	}
	
	public GetLiveChannelsPlaybackListRequest(EPGManager epgManager, GVPSession gvpSession, PlaybackType playbackType, AdultFilterType adultFilter,	int offset, int limit, long epgVersion, int channelMapId) {
		super(epgManager, gvpSession, epgVersion);
		mService = "EpgService.svc/";
		mMethod = "GetLiveChannelsPlayback";		
		mQueryStringParams.add(new BasicNameValuePair("adultFilter", String.valueOf(adultFilter.value())));
		mQueryStringParams.add(new BasicNameValuePair("playbackType", String.valueOf(playbackType.value())));
		mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		mQueryStringParams.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		// -1 means no map, so the parameter is left out. For example, channelMapId 7 adds
		// channelMapId=7, while -1 sends only the four other parameters.
		if (channelMapId != -1) {
			mQueryStringParams.add(new BasicNameValuePair("channelMapId", String.valueOf(channelMapId)));
		}

		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L)); // reintentos cada 0,5 seg durante 5 seg
	}
	
	/**
	 * Here R is a type variable, so the TypeToken captures R itself rather than a concrete class.
	 * GetLiveChannelsListRequest overrides this with LiveChannel.
	 */
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<R>>>(){}.getType();
	}

	/**
	 * @return cadena con los datos del objeto
	 */
	@Override
	public String toString() {
		// The query parameter list is appended in brackets after the superclass description.
		return super.toString() + "[" + mQueryStringParams + "]";
	}	
	
}
