/*
 * Reacts to the result of a GVP session request for the live player. A failure sends an Android
 * system error event and passes the exception on to the hosting BaseActivity. A success, when high
 * load is enabled in the config, sends the current channel's id as last viewed over the new
 * session.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.epg.SetLastViewedChannelRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LiveSessionListener implements GVPSessionListener {

    private final LivePlayerFragment fragment;

    LiveSessionListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSessionRequestFailure(GVPClientException e) {
        fragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        
        // getActivity returns null once the fragment is detached, so the activity callback is
        // skipped then.
        if (fragment.getActivity() != null)
            ((BaseActivity) fragment.getActivity()).onSessionRequestFailure(e);
    }

    @Override
    public final void onSessionRequestSuccess(GVPSession gvpSession) {
        if (GvpConfigManager.getInstance().isHighLoadEnabled(fragment.getActivity())) {
            SetLastViewedChannelRequest request = new SetLastViewedChannelRequest(gvpSession, fragment.getCurrentChannel().id);
            GVPClient.getSpiceManager().execute(request, new GVPRequestListener());
        }
    }

}
