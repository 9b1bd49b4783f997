/*
 * Builds an AddRecordingSchedule call on NetworkPvrService.svc/ that asks to record a program on a
 * channel and expects a list of recording schedules back. The short constructor fills in defaults
 * for a single, non-series recording. The full constructor also sends a series id and an
 * entire-series flag.
 */
package com.melvero.mca.gvpclient.request.networkpvr;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddRecordingSchedulesRequest extends GVPRequest<List<PVRRecordingSchedule>>
{
    /**
     * Series id sent when the caller gives none. It is public so callers can compare against it.
     */
    public static final int NON_SERIES_DEFAULT_ID = 0;

    private final static boolean NON_ENTIRE_SERIE_DEFAULT = false;

    public AddRecordingSchedulesRequest() {}

    public AddRecordingSchedulesRequest( GVPSession session, int scheduleId, int programId, int channelId, int channelNumber )
    {
	// For example, (session, 10, 20, 30, 5) sends scheduleId "10", programId "20", channelId "30",
	// channelNumber "5", seriesId "0" and entireSeries "false".
	this( session, scheduleId, programId, channelId, channelNumber, NON_SERIES_DEFAULT_ID, NON_ENTIRE_SERIE_DEFAULT );
    }

    public AddRecordingSchedulesRequest( GVPSession session, final int scheduleId, final int programId, final int channelId, final int channelNumber, final int seriesId, final boolean recordEntireSeries )
    {
	super( session );

	mService = "NetworkPvrService.svc/";
	mMethod = "AddRecordingSchedule";

	mQueryStringParams.add( new BasicNameValuePair( "scheduleId", String.valueOf( scheduleId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "programId", String.valueOf( programId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "channelId", String.valueOf( channelId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "channelNumber", String.valueOf( channelNumber ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "seriesId", String.valueOf( seriesId ) ) );
	// The flag goes out as "true" or "false" under the name entireSeries.
	mQueryStringParams.add( new BasicNameValuePair( "entireSeries", String.valueOf( recordEntireSeries ) ) );

	// Both the cache key and the retry policy are set to null explicitly, whereas the movie
	// requests above build a key and attach a policy.
	mCacheKey = null;
	setRetryPolicy( null );
    }

    @Override
    public Type getType()
    {
	return new TypeToken<GVPResponse<List<PVRRecordingSchedule>>>() {}.getType();
    }
}
