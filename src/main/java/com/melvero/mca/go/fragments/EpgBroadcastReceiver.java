/*
 * Acts on EPG broadcasts only once a load reports END. A programs broadcast updates the TV guide
 * fragment, with a time window when one is given. Any other action makes the presenter reload the
 * channel list.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.request.epg.EPGManager;

final class EpgBroadcastReceiver extends BroadcastReceiver {
    EpgBroadcastReceiver(TVGuideFragment tvguidefragment) {
        tvGuideFragment = tvguidefragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras().get("EPGEvent").equals(EPGManager.EPGEvent.END)) {
            // The action name decides the path. Anything other than the programs action, including
            // an unknown action, triggers loadChannels.
            if (!intent.getAction().equals("com.melvero.mca.gvpclient.request.epg.programs"))
                tvGuideFragment.epgPresenter.loadChannels();
            else if (intent.getExtras().containsKey("epg.program.start_time")) {
                long startTime = intent.getExtras().getLong("epg.program.start_time");
                // Bundle.getLong returns 0 for an absent key. So a start_time without an end_time
                // gives endTime 0.
                long endTime = intent.getExtras().getLong("epg.program.end_time");
                tvGuideFragment.handleEpgUpdate(true, startTime, endTime);
            } else
                tvGuideFragment.handleEpgUpdate(true, -1L, -1L);
        }
    }

    final TVGuideFragment tvGuideFragment;
}
