/*
 * Session step for playing one video. A session obtained here is used to fetch that video's media
 * URL. A failure is reported as an event, then a playback error, then to the host activity when
 * one is attached.
 */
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
     * videoId is kept so the success path asks for that video's media URL.
     */
    VoDSessionListener(VoDPlayerFragment vodplayerfragment, int videoId)
    {
        vodPlayerFragment = vodplayerfragment;
        this.videoId = videoId;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
        // The event and onPlaybackError run before the activity check, so they still run for a
        // detached fragment.
        vodPlayerFragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        VoDPlayerFragment.onPlaybackError(vodPlayerFragment);
        // getActivity() is null after detach, and only then is the activity step skipped. The host
        // must be a BaseActivity.
        if (vodPlayerFragment.getActivity() != null)
            ((BaseActivity)vodPlayerFragment.getActivity()).onSessionRequestFailure(gvpclientexception);
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestMediaUrl(vodPlayerFragment, gvpsession, videoId);
    }

    final int videoId;
    final VoDPlayerFragment vodPlayerFragment;
}
