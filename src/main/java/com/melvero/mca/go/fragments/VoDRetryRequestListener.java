package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Resumes playback once the request completes, resetting the session
 * first if it failed.
 */
final class VoDRetryRequestListener extends GVPRequestListener {

    private final VoDPlayerFragment player;

    VoDRetryRequestListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        // On failure the session is reset and the attempt counted. Playback resumes on either
        // outcome.
        player.resetSession();
        player.pinAttempts++;
        player.resumePlayback();
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
        player.resumePlayback();
    }
}
