/*
 * First network step of startEPGSync. With an open session, it requests the user's personal live
 * channels for the current EPG version. It hands the outcome to PersonalChannelsListener, which
 * continues with the version sync. A session failure ends the whole chain without any broadcast.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class PersonalChannelsSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final GVPRequestListener listener;

    PersonalChannelsSessionListener(EPGManager manager, GVPRequestListener listener){
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // Channel mapping stays off unless the session, its configuration and the channel-map
        // settings are all non-null.
        boolean mUseChannelMapping = openedSession != null && openedSession.getGvpConfiguration() != null && openedSession.getGvpConfiguration().getChannelMapSettings() != null
                ? openedSession.getGvpConfiguration().getChannelMapSettings().enableChannelMapping : false;
        // Pull current Personal and favorite channels
        GetPersonalLiveChannelsRequest channelsRequest = new GetPersonalLiveChannelsRequest(manager, openedSession,
                EPGManager.DEFAULT_ADULT_FILTER, manager.getEPGVersion(), mUseChannelMapping);
        // use a 5 minutes cache
        GVPClient.getSpiceManager().execute(channelsRequest, channelsRequest.getCacheKey(), 300000L,
                new PersonalChannelsListener(this));

    }

}
