/*
 * Routes EPG broadcasts to an OnNowFragment: an END event starts an idle-gated refresh of channels
 * for the channels action and of the EPG for any other action, while an ERROR event forces a live
 * content refresh.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.request.epg.EPGManager.EPGEvent;

final class OnNowEpgReceiver extends BroadcastReceiver {
    final OnNowFragment fragment;

    OnNowEpgReceiver(OnNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The reload finished successfully
        if (intent.getExtras().get("EPGEvent").equals(EPGEvent.END)) {
            if (intent.getAction().equals("com.melvero.mca.gvpclient.request.epg.channels")) {
                OnNowFragment.refreshChannelsIfIdle(fragment);
            }
            else {
                // Every action other than channels, once ended, lands here.
                OnNowFragment.refreshEpgIfIdle(fragment);
            }
        }

        else if (intent.getExtras().get("EPGEvent").equals(EPGEvent.ERROR)) {
            fragment.refreshLiveContent();
        }
    }
}
