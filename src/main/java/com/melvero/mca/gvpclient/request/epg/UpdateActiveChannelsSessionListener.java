/*
 * Flags update for an unchanged, non-empty EPG. Once a session opens, it counts active channels
 * through a count request wrapped around the first flags page, and
 * UpdateActiveChannelsCountListener then requests each page. The EPG version is fixed when
 * updateActiveChannelsSync creates this listener.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.GVPPaginatedListCountRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class UpdateActiveChannelsSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final long epgVersion;
    final GVPRequestListener finishListener;

    UpdateActiveChannelsSessionListener(EPGManager manager, long epgVersion, GVPRequestListener finishListener){
        this.manager = manager;
        this.epgVersion = epgVersion;
        this.finishListener = finishListener;
    }


    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // Pull all active channels to database
        UpdateActiveLiveChannelsListRequest mChannelFlagsRequest = new UpdateActiveLiveChannelsListRequest(
                manager, openedSession, EPGManager.DEFAULT_PLAYBACK_TYPE, EPGManager.DEFAULT_ADULT_FILTER, 0,
                manager.getChannelsMaxLimit(), epgVersion);
        GVPPaginatedListCountRequest countRequest = new GVPPaginatedListCountRequest(
                openedSession, mChannelFlagsRequest);

        // The count is cached for EPG_CACHE_DURATION under its key, so within 24 hours a repeat
        // sync can reuse the stored count instead of asking the server.
        GVPClient.getSpiceManager().execute(countRequest, countRequest.getCacheKey(), EPGManager.EPG_CACHE_DURATION,
                new UpdateActiveChannelsCountListener(this, openedSession));

    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }
}
