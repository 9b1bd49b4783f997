/*
 * Starts channel loading once a session exists. A successful session request issues
 * GetAllChannelsRequest through the shared spice manager, and its result flows through
 * ChannelListRequestListener into BaseActivity.processChannels.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.request.channel.GetAllChannelsRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.octo.android.robospice.persistence.DurationInMillis;

final class ChannelsSessionListener implements GVPSessionListener
{
    final BaseActivity activity;
    
    ChannelsSessionListener(BaseActivity activity) { this.activity = activity; }
    
    /**
     * Failures are shown to the user as a connection error, whether or not the device reports it is online.
     */
    @Override public final void onSessionRequestFailure(GVPClientException exception) { activity.showErrorDialog (StringResources.dialog_connection_text); }
    
    @Override
    public final void onSessionRequestSuccess(GVPSession session)
    {
        // The request's own cache key lets the spice manager return a stored channel list that is
        // still within its cache duration instead of calling the server. The session also goes to
        // the result listener so it reaches processChannels.
        GetAllChannelsRequest request = new GetAllChannelsRequest (session);
        // cached for one week
        GVPClient.getSpiceManager ().execute (request, request.getCacheKey (), DurationInMillis.ONE_WEEK, new ChannelListRequestListener (this.activity, session));
    }
    
}
