/*
 * Builds a CancelRecordingSchedule call on NetworkPvrService.svc/ that targets a recording
 * schedule by its id, program, channel and last modification value, and expects a list of
 * recording schedules back. Defaults and the nulled cache key and retry policy match
 * AddRecordingSchedulesRequest. Unlike that request, it takes no channelNumber and adds
 * recordingScheduleId and lastModified.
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

public class CancelRecordingSchedulesRequest extends GVPRequest<List<PVRRecordingSchedule>>
{
    public static final int NON_SERIES_DEFAULT_ID = 0;

    private final static boolean NON_ENTIRE_SERIE_DEFAULT = false;

    public CancelRecordingSchedulesRequest() {}

    public CancelRecordingSchedulesRequest( GVPSession session, int scheduleId, int programId, int channelId, String recordingScheduleId, long lastModificationDate )
    {
	// The short form sends seriesId "0" and entireSeries "false" from the two defaults above.
	this( session, scheduleId, programId, channelId, recordingScheduleId, lastModificationDate, NON_SERIES_DEFAULT_ID, NON_ENTIRE_SERIE_DEFAULT );
    }

    public CancelRecordingSchedulesRequest( GVPSession session, final int scheduleId, final int programId,  final int channelId, final String recordingScheduleId, final long lastModificationDate, final int seriesId, final boolean cancelEntireSeries )
    {
	super( session );

	mService = "NetworkPvrService.svc/";
	mMethod = "CancelRecordingSchedule";

	mQueryStringParams.add( new BasicNameValuePair( "scheduleId", String.valueOf( scheduleId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "programId", String.valueOf( programId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "channelId", String.valueOf( channelId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "seriesId", String.valueOf( seriesId ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "entireSeries", String.valueOf( cancelEntireSeries ) ) );
	// Unlike the numeric ids, recordingScheduleId is already a string and is passed as given.
	mQueryStringParams.add( new BasicNameValuePair( "recordingScheduleId", recordingScheduleId ) );
	// The long is sent as its plain decimal text under the name lastModified; for example, 1500
	// becomes "1500", with no date formatting applied.
	mQueryStringParams.add( new BasicNameValuePair( "lastModified", String.valueOf( lastModificationDate ) ) );

	// As with adding a schedule, neither a cache key nor a retry policy is kept for this call.
	mCacheKey = null;
	setRetryPolicy( null );
    }

    @Override
    public Type getType()
    {
	return new TypeToken<GVPResponse<List<PVRRecordingSchedule>>>() {}.getType();
    }
}
