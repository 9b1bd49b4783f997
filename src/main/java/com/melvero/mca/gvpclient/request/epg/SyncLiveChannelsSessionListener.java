/*
 * Full channel sync for a new or empty EPG. Once a session opens, it counts the live channels with
 * a count request built around the first page request. LiveChannelsCountListener then pages
 * through them, and LiveChannelsPageListener finishes the sync. The finish listener is carried
 * along for that last step.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.request.GVPPaginatedListCountRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class SyncLiveChannelsSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final GVPRequestListener finishListener;

    SyncLiveChannelsSessionListener(EPGManager manager, GVPRequestListener finishListener) {
        this.manager = manager;
        this.finishListener = finishListener;
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // Read here, after updateEPGVersion has already set the cloud version, so pages are
        // requested for that version.
        final long pVersion = manager.getEPGVersion();
        GetLiveChannelsListRequest channelsRequest = new GetLiveChannelsListRequest(manager, openedSession,
                EPGManager.DEFAULT_PLAYBACK_TYPE, EPGManager.DEFAULT_ADULT_FILTER, 0,
                manager.getChannelsMaxLimit(), pVersion);
        GVPPaginatedListCountRequest<LiveChannel> countRequest = new GVPPaginatedListCountRequest<LiveChannel>(openedSession, channelsRequest);
        // This count runs without a cache key or duration, unlike the flags update path.
        GVPClient.getSpiceManager().execute(countRequest, new LiveChannelsCountListener(this, openedSession, pVersion));
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }
}
