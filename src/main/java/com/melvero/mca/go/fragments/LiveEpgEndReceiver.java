/*
 * Broadcast receiver that forces a channel refresh on the live player fragment only when the
 * intent's EPGEvent extra equals the EPG manager's END event; other events are ignored.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.request.epg.EPGManager;

final class LiveEpgEndReceiver extends BroadcastReceiver {

    private final LivePlayerFragment fragment;

    LiveEpgEndReceiver(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras().get("EPGEvent").equals(EPGManager.EPGEvent.END)) {
            fragment.refreshChannels(true);
        }
    }
}
