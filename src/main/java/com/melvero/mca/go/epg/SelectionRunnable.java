/*
 * Runs on the controller's handler after EpgController.selectTime, which removes earlier callbacks
 * first and posts with no delay for forced selections and 200 ms otherwise, so quick changes
 * collapse into the last one. A time inside the loaded minStartTime to maxEndTime bounds is
 * applied at once. Otherwise the pagers are cleared and programs for the visible channels are
 * loaded with reset bounds, and SelectedTimeListener applies the time when they arrive.
 */
package com.melvero.mca.go.epg;

import android.util.Log;

import com.melvero.mca.go.adapter.EPGListAdapter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runnable that applies the selected time to the EPG if the selection
 * is still pending, loading the programs for it when needed.
 */
final class SelectionRunnable implements Runnable {

    final EpgController controller;
    final boolean refreshSelected;
    
    SelectionRunnable(EpgController controller, boolean refreshSelected) {
        this.controller = controller;
        this.refreshSelected = refreshSelected;
    }
    
    @Override
    public final void run() {
        
        // A selection whose flag was cleared through clearSelectionPending before the delay ran is
        // dropped.
        if(this.controller.selectionPending) {
            
            boolean refresh = false;
            
            long timestamp = this.controller.selectedTimestamp;
            Log.d(EpgController.logTag, "[updateSelectedTime] timestamp [" + timestamp + "," + new Date(timestamp * 1000).toString() + "]");

            // For a selection that is not forced, a time equal to the start of the first or last
            // program in the last scrolled pager forces a reload; pagerAdapter must already be set
            // through setPagerAdapter.
            if (!refreshSelected) {
                int pagerSize = this.controller.pagerAdapter.getCount();
                LiveProgram firstProgram = this.controller.pagerAdapter.getProgram(0);
                LiveProgram lastProgram = this.controller.pagerAdapter.getProgram(pagerSize - 1);
                if (firstProgram.startTime == timestamp || lastProgram.startTime == timestamp) {
                    refresh = true;
                }
            }

            // -1 or a time inside the bounds is applied without a request: with bounds 1000 to
            // 87400, 5000 is applied directly and 90000 triggers a reload. While both bounds are
            // still -1, any other time reloads.
            if (!refresh && (timestamp == -1 || (timestamp >= this.controller.minStartTime 
                && timestamp <= this.controller.maxEndTime))) {

                this.controller.applySelectedTime(timestamp, refreshSelected, true);
            } else {
                // Clear the pagers so the programs are reloaded for the selected time
                EPGListAdapter adapter = this.controller.channelListView.getChannelAdapter();
                adapter.clearPagers();

                List<Integer> channelIds = this.controller.channelListView.getVisiblePositions();
                // true resets the bounds, so they cover only the new window.
                OfflineSpiceRequest<ArrayList<LiveChannel>> timeRequest = this.controller.createProgramsRequest(timestamp, channelIds, true);
                                
                GVPClient.getOfflineSpiceManager().execute(timeRequest, new SelectedTimeListener(this.controller, timestamp, refreshSelected));
            }
        }
    }
}
