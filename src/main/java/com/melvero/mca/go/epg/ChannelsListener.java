/*
 * Receives the EPG channel list, shows it in the controller's list view and then starts loading
 * programs for those channels. A non-null list replaces the channels, hides the loading view and
 * refreshes the list; both callbacks clear loadInProgress so later loads are not blocked.
 */
package com.melvero.mca.go.epg;

import android.view.View;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

final class ChannelsListener implements RequestListener<ArrayList<LiveChannel>> {
    
    final EpgController controller;
    
    ChannelsListener(EpgController controller) {
        this.controller = controller;
    }

    public final void onRequestFailure(SpiceException ex) {
        controller.loadInProgress = false;
    }

    public final void onRequestSuccess(ArrayList<LiveChannel> channels) {
        if (channels != null) {
            controller.channelListView.setChannels(channels);
            controller.loadingView.setVisibility(View.GONE);
            controller.channelListView.refreshData();
        }
        
        // Cleared before loadPrograms, which sets it again only when it actually starts a request.
        controller.loadInProgress = false;
        
        if (channels != null) {
            List<Integer> ids = new ArrayList<Integer>();
            for (final LiveChannel channel : channels) {
                // Channels with id -1 are left out of the program request.
                if (channel.id != -1) {
                    ids.add(channel.id);
                }
            }
            
            controller.loadPrograms(ids);
        } else {
            // Without a list, programs are reloaded for the positions currently visible in the
            // list view.
            controller.reloadPrograms();
        }
    }
}
