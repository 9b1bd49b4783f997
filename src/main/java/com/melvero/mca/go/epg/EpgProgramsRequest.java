/*
 * Reads, from the local EPG database, the programs of the given channels for a one-day window and
 * widens the controller's minStartTime and maxEndTime bounds from the result.
 * EpgController.createProgramsRequest wraps it for the offline spice manager, and
 * SelectionRunnable later compares a selected time with these bounds to decide whether its
 * programs are already loaded.
 */
package com.melvero.mca.go.epg;

import android.util.Log;

import com.octo.android.robospice.request.SpiceRequest;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class EpgProgramsRequest extends SpiceRequest<ArrayList<LiveChannel>> {
    
    final EpgController controller;
    final long requestTime;
    final List channelIds;
    final boolean resetBounds;
    
    EpgProgramsRequest(final EpgController controller, Class<ArrayList<LiveChannel>> clazz,
            long time, List channelIds, boolean resetBounds) {
        super(clazz);
        
        this.controller = controller;
        this.requestTime = time;
        this.channelIds = channelIds;
        this.resetBounds = resetBounds;
    }
    
    @Override
    public final ArrayList<LiveChannel> loadDataFromNetwork() {
        
        long maxTimestamp = controller.epgResolver.selectMaxProgramTime();
        
        long requestTime = this.requestTime;
        long minEndTime = controller.maxEndTime;
        long maxStartTime = controller.minStartTime;
        // One day in seconds; the query window runs from newStartTime to newStartTime + 86400.
        long timeSlot = 86400;
        
        long newStartTime = ScreenUtils.calculateStartTime(requestTime, maxTimestamp);
        Log.d(EpgController.logTag, "[getUpdateProgramsRequest.offline]" + " newStartTime=[" + newStartTime + "," + new Date(newStartTime * 1000).toString() + "]" + " [minEndTime=" + controller.maxEndTime + " maxStartTime=" + controller.minStartTime + " maxOnDB=" + maxTimestamp + " timeSlot=" + timeSlot);
        
        Log.d(EpgController.logTag, "[getUpdateProgramsRequest.offline]" + "[channels=" + channelIds + ",startTime=" + newStartTime + "]");
        
        ArrayList<LiveChannel> result = null;
        
        // A start of -1 or an empty channel list skips the query and returns null, which the
        // listeners treat as nothing to show.
        if (newStartTime != -1 && channelIds.size() > 0) {
            
            result = (ArrayList<LiveChannel>) controller.epgResolver.selectProgramsEPGForLiveChannelIds(channelIds, newStartTime, newStartTime + timeSlot);
            if (result != null) {
                // Set when SelectionRunnable jumps to a new time, so bounds from the previous
                // window are discarded before the new ones are computed.
                if (resetBounds) {
                    controller.minStartTime = -1l;
                    controller.maxEndTime = -1l;
                }
                
                Log.d(EpgController.logTag, "[saveTimeLimits.current] minStartTime=" + controller.minStartTime + ", maxEndTime=" + controller.maxEndTime);
                for (LiveChannel iLiveChannel : result) {
                    
                    // Each returned channel must carry at least one program, since get(0) throws
                    // IndexOutOfBoundsException on an empty list.
                    LiveProgram iLiveProgram = iLiveChannel.programs.get(0);
                    // A zero start is ignored. The first valid start is always taken; after that a
                    // start lowers the bound only if it is not before the window start, so with
                    // window start 1000 and bound 1200, a start of 1100 lowers it but 900 does
                    // not.
                    if (iLiveProgram.startTime != 0
                        && (controller.minStartTime == -1l || iLiveProgram.startTime < controller.minStartTime && iLiveProgram.startTime >= newStartTime)) {

                        controller.minStartTime = iLiveProgram.startTime;
                    }
                    
                    LiveProgram lastProgram = iLiveChannel.programs.get(iLiveChannel.programs.size() - 1);
                    // Mirrors the lower bound: after the first value, an end raises it only within
                    // the window end, so with window 1000 to 87400 and bound 80000, an end of
                    // 85000 raises it but 90000 does not.
                    if (lastProgram.endTime != 0
                        && (controller.maxEndTime == -1l || lastProgram.endTime > controller.maxEndTime && lastProgram.endTime <= (newStartTime + timeSlot))) {

                        controller.maxEndTime = lastProgram.endTime;
                    }
                    
                }
                
                Log.d(EpgController.logTag, "[saveTimeLimits] minStartTime=" + controller.minStartTime + ", maxEndTime=" + controller.maxEndTime);
            }
        }
        
        return result;
    }
}
