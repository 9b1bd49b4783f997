package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDSessionListener
        implements GVPSessionListener
{

    /**
     * requestCode is kept so the success path can tell which request the session was for.
     */
    VoDSessionListener(VoDPlayerFragment vodplayerfragment, int i)
    {
        vodPlayerFragment = vodplayerfragment;
        requestCode = i;
    }

    /**
     * The error is reported and the fragment notified even when detached. Only the activity
     * callback needs a non-null getActivity().
     */
    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.onPlaybackError(vodPlayerFragment);
        if (vodPlayerFragment.getActivity() != null)
            ((BaseActivity)vodPlayerFragment.getActivity()).onSessionRequestFailure(gvpclientexception);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestMediaUrl(vodPlayerFragment, gvpsession, requestCode);
    }

    final int requestCode;
    final VoDPlayerFragment vodPlayerFragment;
}
