/*
 * Receives the programs loaded by EpgController.loadPrograms, merges them into the channel list
 * view, hides the loading view and refreshes the list; a null result leaves the list unchanged.
 * channelIds is used only for logging. Both callbacks clear loadInProgress so that refreshIfIdle
 * and later loads can run.
 */
package com.melvero.mca.go.epg;

import android.util.Log;
import android.view.View;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class EpgUpdateListener implements RequestListener<ArrayList<LiveChannel>> {
    
    final EpgController controller;
    final List<Integer> channelIds;
    
    EpgUpdateListener(final EpgController controller, List<Integer> channelIds) {
        this.controller = controller;
        this.channelIds = channelIds;
    }

    public final void onRequestFailure(SpiceException ex) {
        controller.loadInProgress = false;
    }

    public final void onRequestSuccess(ArrayList<LiveChannel> result) {
        
        Log.d(EpgController.logTag, "[updateEpgPrograms.success]: LOADED EPG on "
              + controller.selectedTimestamp + " " + new Date(controller.selectedTimestamp * 1000).toString()
              + " channels=" + channelIds.size() + " ,result=" + result + " " + System.currentTimeMillis());
        
        if(result != null) {
            controller.channelListView.refreshChannels(result);
            controller.loadingView.setVisibility(View.GONE);
            controller.channelListView.refreshData();
        }
        
        controller.loadInProgress = false;
    }
}
