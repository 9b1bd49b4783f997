/*
 * Receives the programs that SelectionRunnable loaded for a new selected time, merges them into
 * the list view and then applies the time. forceRefresh is passed as fromTimeFilter, so a forced
 * selection does not write its time back to the filter. Failures and null results leave the views
 * unchanged, and neither callback touches selectionPending or loadInProgress.
 */
package com.melvero.mca.go.epg;

import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;

final class SelectedTimeListener implements RequestListener<ArrayList<LiveChannel>> {
            
    final EpgController controller;
    final long time;
    final boolean forceRefresh;
    
    SelectedTimeListener(EpgController controller, long time, boolean forceRefresh) {
        this.controller = controller;
        this.time = time;
        this.forceRefresh = forceRefresh;
    }
    
    public final void onRequestFailure(SpiceException ex) {}

    public final void onRequestSuccess(ArrayList<LiveChannel> result) {
        if (result != null) {
            Log.d(EpgController.logTag, "[updateSelectedTime] NEW liveChannel List!!!  [" + result + "]");
            controller.channelListView.refreshChannels(result);
            // The false is passed on as updateTimestampCaches to the list view's setTimestamp.
            controller.applySelectedTime(time, forceRefresh, false);
        }
    }
}
