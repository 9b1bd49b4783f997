/*
 * Builds a GetAllRecordingSchedules call on NetworkPvrService.svc/ that asks for one page of
 * recording schedules in a given state and expects a GVPPaginatedList back. Offset and limit
 * choose the page. The cache key and retry policy are set to null, as in the other PVR requests.
 */
package com.melvero.mca.gvpclient.request.networkpvr;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetAllRecordingSchedulesRequest extends GVPRequest<GVPPaginatedList<PVRRecordingSchedule>>
{

    public GetAllRecordingSchedulesRequest() {}

    public GetAllRecordingSchedulesRequest( GVPSession session, PVRRecordingStateType pvrRecordingStateType, int offset, int limit )
    {
	super( session );

	mService = "NetworkPvrService.svc/";
	mMethod = "GetAllRecordingSchedules";
	// The state is sent as pvrRecordingStateType.value() rather than its name, and a null state
	// throws a NullPointerException on this line. Offset and limit are passed without checks; for
	// example, offset 20 with limit 10 sends "20" and "10".
	mQueryStringParams.add( new BasicNameValuePair( "state", String.valueOf( pvrRecordingStateType.value() ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "offset", String.valueOf( offset ) ) );
	mQueryStringParams.add( new BasicNameValuePair( "limit", String.valueOf( limit ) ) );

	mCacheKey = null;
	setRetryPolicy( null );
    }

    @Override
    public Type getType()
    {
	return new TypeToken<GVPResponse<GVPPaginatedList<PVRRecordingSchedule>>>() {}.getType();
    }
}
