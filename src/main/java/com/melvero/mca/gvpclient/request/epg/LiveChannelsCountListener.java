/*
 * Receives the channel count and requests every page of live channels, counting outstanding pages
 * in mPendingRequests. LiveChannelsPageListener decrements that counter to detect the last page.
 * One page listener instance serves all pages. A failed count only broadcasts ERROR on the
 * channels action.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class LiveChannelsCountListener extends GVPRequestListener<Integer> {

    final SyncLiveChannelsSessionListener sessionListener;
    final GVPSession session;
    final long epgVersion;
    /**
     * Incremented here before each page starts and decremented by LiveChannelsPageListener.
     */
    int mPendingRequests = 0;

    LiveChannelsCountListener(SyncLiveChannelsSessionListener sessionListener, GVPSession session, long epgVersion) {
        this.sessionListener = sessionListener;
        this.session = session;
        this.epgVersion = epgVersion;
    }

    @Override
    public void onGvpRequestFailure(GVPClientException spiceException) {
        sessionListener.manager.notifyEPGEvent(EPGManager.BROADCAST_EPG_CHANNELS_INTENT, EPGManager.EPGEvent.ERROR);
    }

    @Override
    public void onGvpRequestSuccess(Integer count) {
        GVPRequestListener<GVPPaginatedList<LiveChannel>> listener = new LiveChannelsPageListener(this);
        int i = 0;
        // The do-while issues at least one page even when the count is 0. With a count of 250 and
        // a limit of 100, offsets 0, 100 and 200 are requested and the counter reaches 3.
        do {
            this.mPendingRequests++;
            sessionListener.manager.startLiveChannelsSync(session, i, sessionListener.manager.getChannelsMaxLimit(), EPGManager.DEFAULT_ADULT_FILTER, epgVersion, listener);
            i += sessionListener.manager.getChannelsMaxLimit();
        } while (i < count);
    }

}
