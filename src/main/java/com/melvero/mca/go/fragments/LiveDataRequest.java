package com.melvero.mca.go.fragments;

import com.octo.android.robospice.request.SpiceRequest;

final class LiveDataRequest extends SpiceRequest {

    private final LivePlayerFragment fragment;
    private final boolean forceRefresh;

    LiveDataRequest(LivePlayerFragment fragment, Class clazz, boolean forceRefresh) {
        super(clazz);
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object loadDataFromNetwork() {
        // Runs on a RoboSpice worker thread, so loadChannelsWithPrograms must not touch views. forceRefresh
        // is passed through unchanged.
        return fragment.loadChannelsWithPrograms(forceRefresh);
    }
};
