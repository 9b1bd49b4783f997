/*
 * Builds a GetMediaUrl call on PlaybackService.svc/ that asks for a MediaUrl for one movie and
 * media pair, optionally with a pin. It derives a cache key from the finished parameter list and
 * attaches a retry policy.
 */
package com.melvero.mca.gvpclient.request.movie;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetMediaUrlRequest extends GVPRequest<MediaUrl> 
{
	public GetMediaUrlRequest() {}
	
	public GetMediaUrlRequest( GVPSession session, int movieId, int mediaId )
	{
		// Delegates with a null pin, so the pin parameter is left out entirely rather than sent as
		// an empty value.
		this( session, movieId, mediaId, null );
	}

	public GetMediaUrlRequest( GVPSession session, int movieId, int mediaId, String pin ) 
	{	
		super( session );
		
		mMethod = "GetMediaUrl";
		mService= "PlaybackService.svc/";
		
		// Ids are sent as decimal strings; for example, movieId 42 becomes "42".
		mQueryStringParams.add( new BasicNameValuePair( "movieId", String.valueOf(movieId) ) );
        mQueryStringParams.add( new BasicNameValuePair( "mediaId", String.valueOf(mediaId) ) );
		
        if( pin != null )
		{
            mQueryStringParams.add( new BasicNameValuePair( "pin", String.valueOf(pin) ) );
		}
        
        // Cache key is built after the pin is added, so a request with a pin and one without
        // keep their answers apart.
        mCacheKey = createCacheKeyFromRequestParameters();
         
        setRetryPolicy( new GVPNormalRetryPolicy( 3, 100L ) );
	}
	
	@Override
	public Type getType() 
	{
		// The anonymous TypeToken subclass keeps the generic argument MediaUrl, which
		// GVPResponse.class alone could not carry. This lets the response be parsed with its
		// payload type.
		return new TypeToken<GVPResponse<MediaUrl>>() {}.getType();
	}
}
