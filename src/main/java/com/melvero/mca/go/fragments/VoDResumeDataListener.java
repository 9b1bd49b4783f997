/*
 * Decides how a VoD starts from the stored resume data reply. A failure sends an ERROR_GVP event
 * with prefix and code and then starts without resume, so playback still begins.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Offers to resume from the stored position, or starts playback when there
 * is none.
 */
final class VoDResumeDataListener extends GVPRequestListener {
    
    private final VoDPlayerFragment player;
    private final String prefix;

    VoDResumeDataListener(VoDPlayerFragment player, String prefix) {
        this.player = player;
        this.prefix = prefix;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        player.sendEvent(EventType.ERROR_GVP, prefix + "_" + e.getThrowableCode());
        VoDPlayerFragment.startWithoutResume(player);
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
        ResumeData data = (ResumeData) obj;

        // A null reply or a time of zero or less counts as no stored position.
        if (data != null && data.time > 0) {
            // The reply time is in seconds, so 90 becomes 90000, stored before the dialog opens.
            player.position = data.time * 1000L; // To milliseconds
            VoDPlayerFragment.showResumeDialog(player);
        } else {
            VoDPlayerFragment.startWithoutResume(player);
        }
    }
}
