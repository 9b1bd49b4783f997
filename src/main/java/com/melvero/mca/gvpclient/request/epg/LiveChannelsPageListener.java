/*
 * Counts down the channel pages of one sync. When the last page answers, it refreshes the channels
 * view, starts stream retrieval for the active channels at priority 0 and reports success with
 * null to the finish listener.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class LiveChannelsPageListener extends GVPRequestListener<GVPPaginatedList<LiveChannel>> {

    final LiveChannelsCountListener countListener;

    LiveChannelsPageListener(LiveChannelsCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onGvpRequestFailure(GVPClientException spiceException) {
        countListener.sessionListener.manager.notifyEPGEvent(EPGManager.BROADCAST_EPG_CHANNELS_INTENT, EPGManager.EPGEvent.ERROR);
        // A failed page lowers the counter like a success does, so the finish steps also run when
        // a failure brings the counter to zero.
        onGvpRequestSuccess(null);
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList<LiveChannel> liveChannels) {
        // The counter is shared with LiveChannelsCountListener; with three pages, only the third
        // answer brings it to zero.
        countListener.mPendingRequests--;
        // With a null finish listener the finishing steps are skipped entirely, including the view
        // refresh and stream retrieval.
        if(countListener.mPendingRequests == 0 && countListener.sessionListener.finishListener != null) {
            countListener.sessionListener.manager.updateChannelsView();
            countListener.sessionListener.manager.startStreamsRetrieving(countListener.sessionListener.manager.getResolver().selectActiveLiveChannelsIds(), 0);
            countListener.sessionListener.finishListener.onGvpRequestSuccess(null);
        }
    }
}
