/*
 * Requests every page of active channel flags once the channel count is known. Each page is cached
 * for one hour and has no listener, so the finish listener carried along is never called on this
 * path.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequestListener;

class UpdateActiveChannelsCountListener extends GVPRequestListener<Integer> {

    final UpdateActiveChannelsSessionListener sessionListener;
    final GVPSession session;

    UpdateActiveChannelsCountListener(UpdateActiveChannelsSessionListener sessionListener, GVPSession session){
        this.sessionListener = sessionListener;
        this.session = session;
    }

    @Override
    public void onGvpRequestSuccess(Integer count) {
        int i = 0;
        // As in the full sync, at least one page is issued even for a count of 0.
        do {
            sessionListener.manager.startUpdateActiveChannels(session, i, sessionListener.manager.getChannelsMaxLimit(), EPGManager.DEFAULT_PLAYBACK_TYPE, EPGManager.DEFAULT_ADULT_FILTER, sessionListener.epgVersion, sessionListener.finishListener);
            i += sessionListener.manager.getChannelsMaxLimit();
        } while (i < count);
    }

}
