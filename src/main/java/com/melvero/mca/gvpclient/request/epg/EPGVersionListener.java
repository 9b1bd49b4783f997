/*
 * Receives the EPG version fetched by EPGVersionSessionListener and hands it, with that listener's
 * finish listener, to updateEPGVersion, which picks either a full channel sync or a flags update.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.request.GVPRequestListener;

class EPGVersionListener extends GVPRequestListener<Long> {

    final EPGVersionSessionListener sessionListener;

    EPGVersionListener(EPGVersionSessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onGvpRequestSuccess(Long result) {
        String pRetBack = "[EPGVersion.onGvpRequestSuccess] new epg version=" + result;

        sessionListener.manager.updateEPGVersion(result, sessionListener.listener);

    }

}
