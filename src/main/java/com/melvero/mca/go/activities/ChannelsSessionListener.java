package com.melvero.mca.go.activities;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.channel.GetAllChannelsRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class ChannelsSessionListener implements GVPSessionListener
{
    final BaseActivity activity;
    
    ChannelsSessionListener(BaseActivity activity) { this.activity = activity; }
    
    /**
     * Failures are only shown when offline; any other failure is silently dropped.
     */
    @Override public final void onSessionRequestFailure(GVPClientException exception) { if (!BaseActivity.connected) activity.showErrorDialog (StringResources.dialog_connection_text); }
    
    @Override
    public final void onSessionRequestSuccess(GVPSession session)
    {
        // The result goes to ChannelListRequestListener, which holds the session only weakly.
        GetAllChannelsRequest request = new GetAllChannelsRequest (session);
        // cached for one week
        GVPClient.getSpiceManager ().execute (request, request.getCacheKey (), 604800000L, new ChannelListRequestListener (this.activity, session));
    }
    
}
