/*
 * A successful session goes to the static requestUser. A failure sends ERROR_ANDROID_SYSTEM and
 * calls onPlaybackError, and the exception is not passed on.
 */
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

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        // The event is sent before onPlaybackError, the same order the other VoD session listeners
        // use.
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.onPlaybackError(vodPlayerFragment);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestUser(vodPlayerFragment, gvpsession);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
