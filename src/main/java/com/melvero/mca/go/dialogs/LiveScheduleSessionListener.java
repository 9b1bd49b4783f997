package com.melvero.mca.go.dialogs;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.epg.GetLiveSchedulesByIdRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

/**
 * Once a session exists, requests the live schedule of this one channel and passes the result to
 * LiveScheduleRequestListener, which fills the fragment.
 */
final class LiveScheduleSessionListener implements GVPSessionListener {

	final DetailDialogFragment fragment;
	final int liveScheduleId;
	
	LiveScheduleSessionListener(DetailDialogFragment fragment, int liveScheduleId){
		this.fragment = fragment;
		this.liveScheduleId = liveScheduleId;
	}
	
	@Override
	public final void onSessionRequestFailure(GVPClientException gvpException) {
		fragment.handleRequestFailure(gvpException);
	}

	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		// The request takes a list of ids, but here it always holds just this schedule, so every
		// returned entry belongs to it.
		List<Integer> liveScheduleIds = new ArrayList<Integer>();
		liveScheduleIds.add(Integer.valueOf(liveScheduleId));
		// The request's own cache key is used, so identical parameters share one cache entry.
		GetLiveSchedulesByIdRequest ep = new GetLiveSchedulesByIdRequest(session, 
															liveScheduleIds, 
															0, 
															EPGManager.getInstance().getMaxLimit(), 
															EPGManager.DEFAULT_ADULT_FILTER, 
															EPGManager.getInstance().getEPGVersion());
		// cached for one day
		GVPClient.getSpiceManager().execute(
				ep, ep.getCacheKey(), DurationInMillis.ONE_DAY,
				new LiveScheduleRequestListener(this));
	}
}
