package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Resumes playback once the request completes, marking the pin unverified
 * first if it failed.
 */
final class VoDRetryRequestListener extends GVPRequestListener {

    private final VoDPlayerFragment player;

    VoDRetryRequestListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        // On failure the pin is marked unverified and the attempt counted. Playback resumes on either
        // outcome.
        VoDPlayerFragment.resetPinVerified(player);
        player.pinAttempts++;
        player.resumePlayback();
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
        player.resumePlayback();
    }
}
