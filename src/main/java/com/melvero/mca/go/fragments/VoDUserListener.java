/*
 * Listener for the user request in playback preparation. Success stores the returned User on the
 * player and calls preparePlayback again so preparation can go on with it; failure sends an
 * ERROR_GVP event labelled prefix and code and goes to the playback error path.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Stores the received user and continues preparing playback.
 */
final class VoDUserListener extends GVPRequestListener {
    
    private final VoDPlayerFragment player;
    private final String prefix;

    VoDUserListener(VoDPlayerFragment player, String prefix) {
        this.player = player;
        this.prefix = prefix;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        player.sendEvent(EventType.ERROR_GVP, prefix + "_" + e.getThrowableCode());
        VoDPlayerFragment.onPlaybackError(player);
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
        player.user = (User) obj;
                
        player.preparePlayback();
    }
}
