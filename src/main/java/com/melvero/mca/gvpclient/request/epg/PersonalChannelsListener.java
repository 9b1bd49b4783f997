/*
 * Passes the sync on to the EPG version step once the personal channels request finishes, whatever
 * its outcome. A failure broadcasts ERROR but does not stop the channel and program sync.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class PersonalChannelsListener extends GVPRequestListener<PersonalLiveChannels> {

    final PersonalChannelsSessionListener sessionListener;

    PersonalChannelsListener(PersonalChannelsSessionListener sessionListener){
        this.sessionListener = sessionListener;
    }

    @Override
    public void onGvpRequestFailure(GVPClientException spiceException) {
        // Notify failure of operation
        sessionListener.manager.notifyEPGEvent(EPGManager.BROADCAST_EPG_PERSONALCHANNELS_INTENT, EPGManager.EPGEvent.ERROR);
        // Continue with the EPG version sync anyway
        sessionListener.manager.syncEPGVersion(sessionListener.listener);
    }

    @Override
    public void onGvpRequestSuccess(PersonalLiveChannels result) {
        // The result itself is not used here; the finish listener is handed on unchanged.
        sessionListener.manager.syncEPGVersion(sessionListener.listener);
    }

}
