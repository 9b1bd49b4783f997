/*
 * Broadcast receiver that, on any intent delivered to it, asks the owning live player fragment to
 * refresh its channels with the reload flag set.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LiveChannelReceiver extends BroadcastReceiver {

    private final LivePlayerFragment fragment;

    LiveChannelReceiver(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.refreshChannels(true);
    }
};
