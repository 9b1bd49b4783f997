/*
 * Reads all live channels for the EPG from the controller's EPG resolver, always passing epgOnly
 * as true. EpgController.loadChannels runs it offline and sends the result to ChannelsListener.
 */
package com.melvero.mca.go.epg;

import com.octo.android.robospice.request.SpiceRequest;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;

final class LiveChannelsRequest extends SpiceRequest<ArrayList<LiveChannel>> {
    
    final EpgController controller;
    final boolean epgOnly;
    
    LiveChannelsRequest(final EpgController controller, Class<ArrayList<LiveChannel>> clazz) {
        super(clazz);
        this.controller = controller;
        this.epgOnly = true;
    }
    
    @Override
    public final ArrayList<LiveChannel> loadDataFromNetwork() {
        return (ArrayList<LiveChannel>) controller.epgResolver.selectAllLiveChannelsForEPG(epgOnly);
    }
}
