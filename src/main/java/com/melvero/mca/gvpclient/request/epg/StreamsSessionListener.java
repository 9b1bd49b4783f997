/*
 * With an open session, requests the available streams of the given channels at the given
 * priority. The request is for StreamType.SS and the current EPG version, and is cached for
 * EPG_CACHE_DURATION. No listener is attached, so no ERROR or further step follows from here.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

class StreamsSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final List channels;
    final int priority;

    StreamsSessionListener(EPGManager manager, List channels, int priority){
        this.manager = manager;
        this.channels = channels;
        this.priority = priority;
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // The version is read when the session opens, after any updateEPGVersion change.
        GetUserAvailableStreamsRequest streamsRequest = new GetUserAvailableStreamsRequest(manager, openedSession, channels, StreamType.SS, manager.getEPGVersion());
        streamsRequest.setPriority(priority);
        GVPClient.getSpiceManager().execute(streamsRequest, streamsRequest.getCacheKey(), EPGManager.EPG_CACHE_DURATION,
                null);
    }

}
