/*
 * Receives the number of programs in one time slot and starts one paged schedule request per page.
 * Each page reports to the slot's counter, and only the last page also reports to the continuation
 * listener. Pages already run within the cache duration are skipped. When the last page is
 * skipped, the continuation is called directly so a sequential chain still advances.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequestListener;

import java.util.List;

class ProgramSlotCountListener extends GVPRequestListener<Integer> {

    final EPGManager manager;
    final GVPSession session;
    final List channels;
    final long epgVersion;
    final long startTime;
    final long endTime;
    final int priority;
    final GVPRequestListener nextListener;
    final GetDetailedLiveChannelSchedulesRequestSlotListener slotListener;


    ProgramSlotCountListener(EPGManager manager, GVPSession session, List channels, long epgVersion, long startTime, long endTime, int priority, GVPRequestListener nextListener, GetDetailedLiveChannelSchedulesRequestSlotListener slotListener) {
        this.manager = manager;
        this.session = session;
        this.channels = channels;
        this.epgVersion = epgVersion;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.nextListener = nextListener;
        this.slotListener = slotListener;
    }

    @Override
    public void onGvpRequestSuccess(Integer count) {
        // Zero or fewer programs means no pages, so only the continuation runs.
        if(count > 0) {
            int i = 0;
            do {
                GetDetailedLiveChannelSchedulesRequest programsRequest = new GetDetailedLiveChannelSchedulesRequest(
                        manager, session, channels, epgVersion, startTime, endTime, i, manager.getMaxLimit());
                programsRequest.setPriority(priority);
                // With a count of 250 and a limit of 100, i becomes 100, 200 and 300. Only the
                // third page has i >= count and gets nextListener.
                i += manager.getMaxLimit();
                // Only the last page continues with the next slot
                GVPRequestListener nextNextListener = (i >= count && nextListener != null) ?
                        nextListener : null;
                // Skip requests already executed within the cache duration
                String mDetailedSchedulesCache = programsRequest.createCacheKey();
                GVPRequestListener finishListener = new GetDetailedLiveChannelSchedulesRequestListenerImpl(manager, mDetailedSchedulesCache, nextNextListener, slotListener);

                boolean mExecuteRequest = manager.checkGetDetailedLiveChannelSchedulesExecutionNeeded(mDetailedSchedulesCache);
                if(mExecuteRequest) {
                    // The counter rises only for executed pages, since skipped pages never call
                    // back to decrement it.
                    slotListener.increaseRequestCount();

                    // Marks the key with time 0 before sending, so until a later write it still
                    // counts as not executed.
                    manager.getResolver().insertEPGProgramRequest(mDetailedSchedulesCache, 0);
                    GVPClient.getSpiceManager().execute(programsRequest, finishListener);
                } else if (i >= count && nextListener != null) {
                    nextListener.onGvpRequestSuccess(null);
                }
            } while (i < count);
        } else if (nextListener != null) {
            nextListener.onGvpRequestSuccess(null);
        }
    }

}
