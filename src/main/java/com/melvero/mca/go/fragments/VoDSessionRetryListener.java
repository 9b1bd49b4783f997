package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDSessionRetryListener
        implements GVPSessionListener
{

    VoDSessionRetryListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Reports a system error and runs the shared failure step. Unlike VoDSessionListener, the
     * activity is not told.
     */
    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        String tag = VoDPlayerFragment.TAG;
        vodPlayerFragment.reportError(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.access$12700(vodPlayerFragment);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        String tag = VoDPlayerFragment.TAG;
        VoDPlayerFragment.access$12100(vodPlayerFragment, gvpsession);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
