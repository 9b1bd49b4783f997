/*
 * GVP request listener that acts only on failure, sending an ERROR_GVP event labelled with the
 * prefix and error code; success is ignored.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Reports failed requests.
 */
final class VoDErrorRequestListener extends GVPRequestListener {

    private final VoDPlayerFragment player;
    private final String prefix;

    VoDErrorRequestListener(VoDPlayerFragment player, String prefix) {
        this.player = player;
        this.prefix = prefix;
    }

    @Override
    public final void onGvpRequestFailure(GVPClientException e) {
        // With prefix "resume" and code 5, the label is "resume_5".
        player.sendEvent(EventType.ERROR_GVP, prefix + "_" + e.getThrowableCode());
    }

    @Override
    public final void onGvpRequestSuccess(Object obj) {
    }
}
