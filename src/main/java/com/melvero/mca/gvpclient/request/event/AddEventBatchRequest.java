/*
 * Builds a POST call to AddEventBatch on EventService.svc/ that sends a whole list of analytics
 * events as one serialized value. The response type is GVPResponse<Void>, so the call returns no
 * payload.
 */
package com.melvero.mca.gvpclient.request.event;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.message.BasicNameValuePair;

public class AddEventBatchRequest extends GVPRequest<Void> 
{
	public AddEventBatchRequest() {}
	
	public AddEventBatchRequest( GVPSession session, List<AnalyticsEvent> eventData ) 
	{
		super( session );
		
		mService = "EventService.svc/";
		mMethod = "AddEventBatch";
		mHttpMethod = "POST";
		
		WeakHashMap<String, Object> parametersMap = new WeakHashMap<String, Object>();
		parametersMap.put( "eventData", eventData );
		
		// GVPParser turns the whole list into a single string, which goes out under the one
		// eventData parameter. Individual events are never added as separate parameters.
		String preparedEventData = GVPParser.toString( eventData );
		
		mQueryStringParams.add( new BasicNameValuePair( "eventData", preparedEventData ) );
	}

	@Override
	public Type getType() 
	{
		return new TypeToken<GVPResponse<Void>>() {}.getType();
	}
}
