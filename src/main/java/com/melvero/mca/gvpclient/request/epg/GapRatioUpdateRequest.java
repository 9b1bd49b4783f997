/*
 * Background request that measures how sparse the stored programs are and, above a threshold,
 * starts a sequential program fetch for every stored channel.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.octo.android.robospice.request.SpiceRequest;
import com.melvero.mca.gvpclient.GVPConfiguration;

import java.util.List;

class GapRatioUpdateRequest extends SpiceRequest<Boolean> {

    final EPGManager manager;

    GapRatioUpdateRequest(EPGManager manager, Class clazz) {
        super(clazz);
        this.manager = manager;
    }

    @Override
    public Boolean loadDataFromNetwork() {
        double pRatio = manager.getResolver().computeProgramGapsRatio();
        // The threshold shrinks as the slot period grows: with the default 518400 seconds it is
        // 8.64E06 / 1036800, about 8.33.
        if (pRatio > (8.64E06 / (manager.getEPGSlotTimePeriod() * 2.0))) {
            List<Integer> pChannelList = manager.getResolver().selectAllLiveChannelsIds();
            manager.startSequentialHybridProgramsRetrieving(pChannelList, 100, GVPConfiguration.getTimestamp(),
                    manager.getEPGSlotTimePeriod());
        }

        return true;
    }
}
