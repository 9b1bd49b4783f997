/*
 * Builds a GetMovie call on MovieService.svc/ that fetches one movie as a SimpleItem by its
 * numeric id. Like GetMediaUrlRequest, it derives a cache key from the parameters and uses the
 * same retry policy settings.
 */
package com.melvero.mca.gvpclient.request.movie;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetMovieRequest extends GVPRequest<SimpleItem>
{
    public GetMovieRequest() {}

    public GetMovieRequest( GVPSession session, int movieId )
    {
        super( session );
        
        mMethod = "GetMovie";
        mService = "MovieService.svc/";
        
        mQueryStringParams.add( new BasicNameValuePair( "movieId", String.valueOf( movieId ) ) );
        
        // The key is built only after movieId is in the parameter list, so it can reflect which
        // movie is asked for.
        mCacheKey = createCacheKeyFromRequestParameters();
        
        setRetryPolicy( new GVPNormalRetryPolicy( 3, 100L ) );
    }

    @Override
    public Type getType()
    {
	return new TypeToken<GVPResponse<SimpleItem>>() {}.getType();
    }
}
