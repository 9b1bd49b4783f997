/*
 * Continuation for the last page of a day slot. It starts the next day-long slot while that slot's
 * start is before maxSlotTime. After the final slot, it marks channels as EPG synced if the
 * resolver reports that all requests succeeded over the max time.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;

import java.util.List;

class SequentialHybridSlotListener extends GVPRequestListener<GVPPaginatedList<LiveProgram>> {

    final EPGManager manager;
    final long nextSlotStartTime;
    final long maxSlotTime;
    final GVPSession session;
    final List channels;
    final int priority;
    final long epgVersion;

    SequentialHybridSlotListener(EPGManager manager, long nextSlotStartTime, long maxSlotTime, GVPSession session, List channels, int priority, long epgVersion) {
        this.manager = manager;
        this.nextSlotStartTime = nextSlotStartTime;
        this.maxSlotTime = maxSlotTime;
        this.session = session;
        this.channels = channels;
        this.priority = priority;
        this.epgVersion = epgVersion;
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList<LiveProgram> programs) {
        // Example: slots start at T, T+86400 and T+172800 with maxSlotTime T+259200. After the
        // third slot, the next start equals the max, so the sync status update runs.
        if (nextSlotStartTime < maxSlotTime) {
            manager.executeSequentialHybridEPG(session, channels, priority, epgVersion, nextSlotStartTime, maxSlotTime, 0);
        } else {
            manager.updateChannelsEPGSyncStatus();
        }
    }

}
