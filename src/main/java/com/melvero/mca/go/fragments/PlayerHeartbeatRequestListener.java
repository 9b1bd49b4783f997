/*
 * Handles the answer to a player heartbeat request. A false answer ends playback through
 * onHeartbeatKickout. Network-type failures cancel further heartbeats, and any other failure code
 * leaves the heartbeat as it is. The byte constructor only delegates to the private one.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class PlayerHeartbeatRequestListener extends GVPRequestListener {
    /**
     * byte0 is not read. This constructor just gives package code access to the private
     * constructor.
     */
    PlayerHeartbeatRequestListener(PlayerFragment playerfragment, byte byte0) {
        this(playerfragment);
    }

    private PlayerHeartbeatRequestListener(PlayerFragment playerfragment) {
        playerFragment = playerfragment;
    }

    public final void onGvpRequestFailure(GVPClientException gvpclientexception) {
        boolean noNetworkError;
        boolean networkError;
        // Any code other than NO_NETWORK, NETWORK_EXCEPTION or REQUEST_CANCELLED_EXCEPTION leaves
        // both flags false, and the failure has no effect.
        if (gvpclientexception.getThrowableCode() == GVPClientException.NO_NETWORK)
            noNetworkError = true;
        else
            noNetworkError = false;
        if (gvpclientexception.getThrowableCode() == GVPClientException.NETWORK_EXCEPTION
                || gvpclientexception.getThrowableCode() == GVPClientException.REQUEST_CANCELLED_EXCEPTION)
            networkError = true;
        else
            networkError = false;
        // Any of these error codes cancels the heartbeat
        if (noNetworkError || networkError)
            playerFragment.cancelHeartbeat();
    }

    public final void onGvpRequestSuccess(Object obj) {
        // Precondition: obj is a non-null Boolean, because it is cast and then unboxed with
        // booleanValue.
        Boolean allowed = (Boolean) obj;
        (new StringBuilder("[onHeartbeatRequestSuccess] response: ")).append(allowed);
        // A false heartbeat response kicks the player out, and a true one does nothing.
        if (!allowed.booleanValue())
            playerFragment.onHeartbeatKickout();
    }

    final PlayerFragment playerFragment;
}
