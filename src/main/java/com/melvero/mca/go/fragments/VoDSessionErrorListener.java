/*
 * A failed session request sends an ERROR_ANDROID_SYSTEM event, signals a playback error on the
 * fragment, then passes the exception to the host activity if one is attached. A successful
 * session moves on to the PIN check.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDSessionErrorListener
        implements GVPSessionListener
{

    VoDSessionErrorListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        // The event and the playback error come first, so they happen even when the fragment has
        // no activity.
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.onPlaybackError(vodPlayerFragment);
        // getActivity() is null while detached, which skips only the activity step. The host must
        // be a BaseActivity.
        if (vodPlayerFragment.getActivity() != null)
            ((BaseActivity)vodPlayerFragment.getActivity()).onSessionRequestFailure(gvpclientexception);
    }

    /**
     * Differs from VoDSessionListener only on success, which goes to requestPinCheck without a
     * request code.
     */
    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestPinCheck(vodPlayerFragment, gvpsession);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
