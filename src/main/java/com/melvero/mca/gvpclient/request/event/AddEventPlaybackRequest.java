/*
 * Builds an AddEventPlayback call on EventService.svc/ that reports one playback event for a
 * content and subscription pair. Unlike the batch request it never assigns mHttpMethod, so
 * whatever value it inherits is used.
 */
package com.melvero.mca.gvpclient.request.event;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class AddEventPlaybackRequest extends GVPRequest<Void> 
{
	public AddEventPlaybackRequest() {}
	
	public AddEventPlaybackRequest( GVPSession session, EventType playbackEventType, String contentId, String subscriptionId ) 
	{
		super( session );
		
		mService = "EventService.svc/";
		mMethod = "AddEventPlayback";
		
		// The event type is sent as its toString text. A null playbackEventType throws a
		// NullPointerException on this line, before contentId or subscriptionId is added.
		mQueryStringParams.add( new BasicNameValuePair( "playbackEventType", playbackEventType.toString() ) );
		mQueryStringParams.add( new BasicNameValuePair( "contentId", contentId ) );
		mQueryStringParams.add( new BasicNameValuePair( "subscriptionId", subscriptionId ) );
	}

	@Override
	public Type getType() 
	{
		return new TypeToken<GVPResponse<Void>>() {}.getType();
	}
}
