/*
 * Takes the session requested for the player fragment and uses it to schedule the heartbeat. A
 * failed request goes to the host activity's onSessionRequestFailure.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class PlayerSessionListener
        implements GVPSessionListener
{

    PlayerSessionListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        // getActivity() is null after detach, so the failure is then dropped rather than cast. The
        // host must be a BaseActivity.
        if (playerFragment.getActivity() != null)
            ((BaseActivity)playerFragment.getActivity()).onSessionRequestFailure(gvpclientexception);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        playerFragment.scheduleHeartbeat(gvpsession);
    }

    final PlayerFragment playerFragment;
}
