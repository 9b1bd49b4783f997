/*
 * RoboSpice request whose network step reads the live channels now airing from the fragment's EPG
 * resolver and hands them back as a list.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

final class LiveChannelsRequest extends SpiceRequest {

    private final LivePlayerFragment fragment;

    LiveChannelsRequest(LivePlayerFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return (ArrayList) fragment.epgResolver.selectLiveChannelsNow();
    }
}
