/*
 * Session listener for saving resume data: a new GVP session is handed with the player to
 * VoDPlayerFragment's save request, while a failed session request only sends an Android system
 * error event, so nothing is saved.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Reports session failures and hands a new session to the player.
 */
final class VoDSaveResumeSessionListener implements GVPSessionListener {

    private final VoDPlayerFragment player;

    VoDSaveResumeSessionListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onSessionRequestFailure(GVPClientException e) {
        player.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
    }

    @Override
    public final void onSessionRequestSuccess(GVPSession session) {
        VoDPlayerFragment.requestSaveResumeData(player, session);
    }
}
