/*
 * Callback for a chosen channel and program that only records a live-detail analytics event from
 * the channel's name, call letter and id plus the program's name and EPG id. Both arguments must
 * be non-null.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.dialogs.ChannelProgramCallback;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

final class ChannelProgramSelectionListener implements ChannelProgramCallback
{
    final BaseActivity activity;

    ChannelProgramSelectionListener(BaseActivity activity) { this.activity = activity; }

    @Override public final void onChannelProgram(LiveChannel channel, LiveProgram program) { AnalyticsTracker.trackLiveDetail(this.activity.getApplicationContext(), channel.name, channel.callLetter, channel.id, program.name, program.epgProgramId); }
}
