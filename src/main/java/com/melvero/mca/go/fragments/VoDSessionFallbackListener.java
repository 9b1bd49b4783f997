package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDSessionFallbackListener
        implements GVPSessionListener
{

    VoDSessionFallbackListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Reports the error, then runs a failure step of its own, startWithoutResume, unlike the other VoD
     * listeners. The activity is not notified.
     */
    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.startWithoutResume(vodPlayerFragment);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestResumeData(vodPlayerFragment, gvpsession);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
