/*
 * Reports a failed GVP request from the VoD player as an ERROR_GVP event, tagged with the label
 * the caller gave. A successful request is ignored.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDRequestListener extends GVPRequestListener {
    VoDRequestListener(VoDPlayerFragment vodplayerfragment, String label) {
        vodPlayerFragment = vodplayerfragment;
        this.label = label;
    }

    public final void onGvpRequestFailure(GVPClientException gvpclientexception) {
        int errorCode = gvpclientexception.getThrowableCode();
        // The detail is label, an underscore, then the code. For example, label "play" and code 3
        // give "play_3".
        vodPlayerFragment.sendEvent(EventType.ERROR_GVP, (new StringBuilder()).append(label).append("_").append(errorCode).toString());
    }

    public final void onGvpRequestSuccess(Object obj) {
    }

    final String label;
    final VoDPlayerFragment vodPlayerFragment;
}
