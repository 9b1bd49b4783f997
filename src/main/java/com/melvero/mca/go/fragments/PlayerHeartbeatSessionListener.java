/*
 * Forms the session step of a heartbeat. Once a session arrives, the fragment's executeRequest
 * gets it. A failed session request is reported to the hosting activity.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Same failure path as PlayerSessionListener; only success differs, since the session goes to
 * executeRequest.
 */
final class PlayerHeartbeatSessionListener
        implements GVPSessionListener
{

    PlayerHeartbeatSessionListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        // getActivity() is null while the fragment is detached, so a late failure is dropped. The
        // host is expected to be a BaseActivity.
        if (playerFragment.getActivity() != null)
            ((BaseActivity)playerFragment.getActivity()).onSessionRequestFailure(gvpclientexception);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        playerFragment.executeRequest(gvpsession);
    }

    final PlayerFragment playerFragment;
}
