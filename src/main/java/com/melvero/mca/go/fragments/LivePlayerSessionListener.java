/*
 * Bridges a session request back into a LivePlayerFragment: a successful session goes straight to
 * startPlayback, while a failure reports an error event, shows the playback error text and then
 * forwards the error to the hosting activity.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

/**
 * Session callback for a LivePlayerFragment. The index is passed unchanged to startPlayback on
 * success.
 */
final class LivePlayerSessionListener implements GVPSessionListener {
    final LivePlayerFragment fragment;
    final int index;

    LivePlayerSessionListener(LivePlayerFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onSessionRequestFailure(GVPClientException error) {
        // The event and the on-screen message happen even when the fragment is detached; only the
        // activity callback is skipped then.
        fragment.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
        fragment.showErrorResource(StringResources.player_error_playback);

        // Notify the activity about the session failure
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).onSessionRequestFailure(error);
        }
    }

    @Override
    public final void onSessionRequestSuccess(GVPSession result) {
        fragment.startPlayback(result, index);
    }
}
