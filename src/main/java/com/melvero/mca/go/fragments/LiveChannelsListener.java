/*
 * Handles the result of a live channel list request: on success it replaces the fragment's channel
 * list, selects the channel at the stored position, updates program info, then starts a refresh;
 * failure does nothing.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;

final class LiveChannelsListener implements RequestListener {

    private final LivePlayerFragment fragment;
    private final int position;
    private final boolean reload;

    LiveChannelsListener(LivePlayerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        // The only constructor sets this false, so the refresh after success is never forced.
        reload = false;
    }

    @Override
    public final void onRequestFailure(SpiceException e) {

    }

    @Override
    public final void onRequestSuccess(Object result) {
        ArrayList list = (ArrayList) result;
        fragment.channelList.setChannels(list);
        fragment.selectChannel(position);
        fragment.updateProgramInfo();
        fragment.refreshChannels(reload);
    }

};
