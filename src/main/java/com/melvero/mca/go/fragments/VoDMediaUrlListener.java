/*
 * Handles the media URL reply for one media id. Success stores the URL on the player's item under
 * that id and calls preparePlayback again so preparation continues. An invalid parental pin clears
 * the verified flag, counts an attempt and reruns preparation; any other error sends an ERROR_GVP
 * event and goes to the playback error path.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Stores the received media URL and continues playback. On error code 26
 * the pin is marked unverified and playback preparation is retried.
 */
final class VoDMediaUrlListener extends GVPRequestListener {

    private final VoDPlayerFragment player;
    private final String prefix;
    private final int mediaId;

    VoDMediaUrlListener(VoDPlayerFragment player, String prefix,  int mediaId) {
        this.player = player;
        this.prefix = prefix;
        this.mediaId = mediaId;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        int errorCode = e.getThrowableCode();

        // Only this code leads to a retry, and each retry raises pinAttempts by one.
        if (errorCode == GVPClientException.CODE_PARENTAL_PIN_INVALID) {
            VoDPlayerFragment.resetPinVerified(player);
            player.pinAttempts++;
            player.preparePlayback();
        } else {
            player.sendEvent(EventType.ERROR_GVP, prefix + "_" + errorCode);
            VoDPlayerFragment.onPlaybackError(player);
        }
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
        MediaUrl mediaUrl = (MediaUrl) obj;
        player.item.addMediaUrlUrlToMediaById(mediaUrl, mediaId);
        player.preparePlayback();
    }
}
