/*
 * Receives the outcome of a live data request: success installs the returned channel list and
 * updates program info, then marks the refresh finished, while failure only marks the refresh
 * finished.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;

final class LiveDataListener implements RequestListener {

    private final LivePlayerFragment fragment;

    LiveDataListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFailure(SpiceException e) {
        // The refresh is marked finished on both outcomes. On failure the previous list is kept.
        fragment.finishRefreshingChannels();
    }

    @Override
    public final void onRequestSuccess(Object result) {
        ArrayList list = (ArrayList) result;
        fragment.channelList.setChannels(list);
        fragment.updateProgramInfo();
        fragment.finishRefreshingChannels();
    }
};
