/*
 * Version step of the sync chain. Once a session opens, it fetches the cloud EPG version and
 * routes the result through EPGVersionListener to updateEPGVersion. The finish listener given by
 * syncEPGVersion is only carried along here. A session failure ends the chain with no broadcast.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class EPGVersionSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final GVPRequestListener listener;

    EPGVersionSessionListener(EPGManager manager, GVPRequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        GetEPGVersionRequest channelsRequest = new GetEPGVersionRequest(openedSession);
        GVPClient.getSpiceManager().execute(channelsRequest, channelsRequest.getCacheKey(), -1L,
                new EPGVersionListener(this));
    }

}
