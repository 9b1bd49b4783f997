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
	
	/**
	 * Without a pin, the request carries only movieId and mediaId.
	 */
	public GetMediaUrlRequest( GVPSession session, int movieId, int mediaId )
	{
		this( session, movieId, mediaId, null );
	}

	public GetMediaUrlRequest( GVPSession session, int movieId, int mediaId, String pin ) 
	{	
		super( session );
		
		mMethod = "GetMediaUrl";
		mService= "PlaybackService.svc/";
		
		mQueryStringParams.add( new BasicNameValuePair( "movieId", String.valueOf(movieId) ) );
        mQueryStringParams.add( new BasicNameValuePair( "mediaId", String.valueOf(mediaId) ) );
		
        // Cache key is built before the pin is added, so it does not depend on the pin
        mCacheKey = createCacheKeyFromRequestParameters();
         
        // A request with a pin and one without, for the same movieId and mediaId, therefore share
        // one cache key.
        if( pin != null )
		{
            mQueryStringParams.add( new BasicNameValuePair( "pin", String.valueOf(pin) ) );
		}
        
        // Same retry settings (3, 100L) as GetMovieRequest.
        setRetryPolicy( new GVPNormalRetryPolicy( 3, 100L ) );
	}
	
	@Override
	public Type getType() 
	{
		return new TypeToken<GVPResponse<MediaUrl>>() {}.getType();
	}
}
