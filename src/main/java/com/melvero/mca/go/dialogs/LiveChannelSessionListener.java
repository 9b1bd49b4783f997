/*
 * Once a session is obtained, builds a live-channel request for the stored channel id with the
 * default adult filter and current EPG version, and runs it through the shared spice manager.
 * LiveChannelRequestListener then updates the fragment with the result. A session failure goes to
 * the fragment's failure handler instead.
 */
package com.melvero.mca.go.dialogs;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.epg.GetLiveChannelRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.octo.android.robospice.persistence.DurationInMillis;

final class LiveChannelSessionListener implements GVPSessionListener {
	
	final DetailDialogFragment fragment;
	final int channelId;
	
	LiveChannelSessionListener(DetailDialogFragment fragment, int channelId){
		this.fragment = fragment;
		this.channelId = channelId;
	}
	
	@Override
	public final void onSessionRequestFailure(GVPClientException gvpException) {
		fragment.handleRequestFailure(gvpException);
	}

	@Override
	public final void onSessionRequestSuccess(GVPSession gvpSession) {
		// Using the request's own cache key lets lookups with the same parameters reuse one cached
		// entry while it is under a day old.
		GetLiveChannelRequest ep = new GetLiveChannelRequest(gvpSession, 
				channelId, 
				EPGManager.DEFAULT_ADULT_FILTER, 
				EPGManager.getInstance().getEPGVersion(), 
				fragment.getActivity());
		// cached for one day
		GVPClient.getSpiceManager().execute(
				ep, ep.getCacheKey(), DurationInMillis.ONE_DAY,
				new LiveChannelRequestListener(this));	
			
	}
}
