/*
 * On failure it sends ERROR_ANDROID_SYSTEM and then calls onPlaybackError. Unlike
 * VoDSessionListener, it does not pass the exception to the host activity, so getActivity() is
 * never checked.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDSessionPlayListener
        implements GVPSessionListener
{

    VoDSessionPlayListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.onPlaybackError(vodPlayerFragment);
    }

    /**
     * On success the new session goes to loadMedia.
     */
    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.loadMedia(vodPlayerFragment, gvpsession);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
