package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class PlayerHeartbeatRequestListener extends GVPRequestListener {
    PlayerHeartbeatRequestListener(PlayerFragment playerfragment, byte byte0) {
        this(playerfragment);
    }

    private PlayerHeartbeatRequestListener(PlayerFragment playerfragment) {
        playerFragment = playerfragment;
    }

    /**
     * Failures with codes other than -100001, -100002 and -100003 leave the player untouched.
     */
    public final void onGvpRequestFailure(GVPClientException gvpclientexception) {
        String tag = PlayerFragment.TAG;
        boolean flag;
        boolean flag1;
        if (gvpclientexception.getThrowableCode() == -100001)
            flag = true;
        else
            flag = false;
        if (gvpclientexception.getThrowableCode() == -100002
                || gvpclientexception.getThrowableCode() == -100003)
            flag1 = true;
        else
            flag1 = false;
        // Any of these error codes cancels the heartbeat
        if (flag || flag1)
            playerFragment.cancelHeartbeat();
    }

    public final void onGvpRequestSuccess(Object obj) {
        // The response must be a Boolean; any other type throws ClassCastException here.
        Boolean boolean1 = (Boolean) obj;
        String tag = PlayerFragment.TAG;
        (new StringBuilder("[onHeartbeatRequestSuccess] response: ")).append(boolean1);
        // A false heartbeat response kicks the player out, and a true one does nothing.
        if (!boolean1.booleanValue())
            playerFragment.onHeartbeatKickout();
    }

    final PlayerFragment playerFragment;
}
