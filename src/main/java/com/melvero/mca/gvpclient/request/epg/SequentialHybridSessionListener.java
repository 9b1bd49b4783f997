/*
 * With an open session, starts the first day slot of a sequential program fetch. Each slot's last
 * page then triggers the next slot through SequentialHybridSlotListener until maxSlotTime. Unlike
 * the parallel variant, only one slot is requested at a time. A session failure is dropped with no
 * broadcast.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

class SequentialHybridSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final List channelIds;
    final int priority;
    final long epgVersion;
    final long startTime;
    /**
     * Compared against each slot's end time, which is also the next slot's start.
     */
    final long maxSlotTime;

    SequentialHybridSessionListener(EPGManager manager, List channelIds, int priority, long epgVersion, long startTime, long maxSlotTime) {
        this.manager = manager;
        this.channelIds = channelIds;
        this.priority = priority;
        this.epgVersion = epgVersion;
        this.startTime = startTime;
        this.maxSlotTime = maxSlotTime;
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // A valid session is pulled for current update request
        // and used to fetch the slots one after another
        int priority = this.priority;
        manager.executeSequentialHybridEPG(openedSession, channelIds, priority, epgVersion, startTime, maxSlotTime, 0);
    }

}
