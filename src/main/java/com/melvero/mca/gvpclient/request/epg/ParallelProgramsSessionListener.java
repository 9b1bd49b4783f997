/*
 * Once a session opens, splits the requested range into day slots that end at the EPG sync hour.
 * It starts a program fetch for every slot at once, without waiting for earlier slots. Slots stop
 * at endTime or at the stored timestamp plus the slot period, whichever comes first.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

class ParallelProgramsSessionListener implements GVPSessionListener {

    final EPGManager manager;
    final long startTime;
    final int priority;
    final List channelIds;
    final long epgVersion;
    final String event;
    final long endTime;
    /**
     * Taken when startParallelProgramsRetrieving ran, so the slot-period cap is measured from that
     * moment.
     */
    final long gvpTimeStamp;


    ParallelProgramsSessionListener(EPGManager manager, long startTime, int priority, List channelIds, long epgVersion, String event, long endTime, long gvpTimeStamp) {
        this.manager = manager;
        this.startTime = startTime;
        this.priority = priority;
        this.channelIds = channelIds;
        this.epgVersion = epgVersion;
        this.event = event;
        this.endTime = endTime;
        this.gvpTimeStamp = gvpTimeStamp;
    }

    @Override
    public void onSessionRequestSuccess(GVPSession openedSession) {
        // A valid session is pulled for current update request
        // and used to fetch each one day slot.
        long newStartTime = startTime;
        // Only the first slot uses the requested priority
        int priority = this.priority;
        // Example: a start of 10:00 gives a first slot ending at 03:00 the next day, then slots
        // from 03:00 to 03:00. The do-while always issues at least one slot.
        do {
            long mTimeTo = EPGManager.getStartTimeForProgramsRetrieving(newStartTime + EPGManager.PROGRAM_TIME_STEP_SECONDS);
            // Fetch available client-cloud time slot
            manager.startParallelProgramsRetrievingOnTimeSlot(openedSession, channelIds, priority, newStartTime, mTimeTo, epgVersion, null, event);
            newStartTime = mTimeTo;
            priority = 100;
        } while ((newStartTime < endTime) && (newStartTime < (gvpTimeStamp + manager.getEPGSlotTimePeriod())));
    }

    @Override
    public void onSessionRequestFailure(GVPClientException exception) {
        // Session failures are ignored
    }

}
