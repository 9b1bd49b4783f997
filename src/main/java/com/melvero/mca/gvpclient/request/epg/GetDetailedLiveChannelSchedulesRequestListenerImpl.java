/*
 * Listener for one page of a program schedule request. Either outcome decrements the slot's
 * pending counter, which sends END once every executed page has answered. Success also forwards
 * the page to the continuation listener. Failure broadcasts ERROR and does not forward, so a
 * sequential chain waiting on that page does not advance.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

class GetDetailedLiveChannelSchedulesRequestListenerImpl extends GVPRequestListener<GVPPaginatedList<LiveProgram>> {

    final EPGManager manager;
    /**
     * Null except on the page that closes a slot.
     */
    private GVPRequestListener<GVPPaginatedList<LiveProgram>> mContinuationListener = null;
    private String mCacheKey = null;
    private GetDetailedLiveChannelSchedulesRequestSlotListener mUpdateListener;

    public GetDetailedLiveChannelSchedulesRequestListenerImpl(EPGManager manager, String mDetailedSchedulesCache,
                                                              GVPRequestListener<GVPPaginatedList<LiveProgram>> listener,
                                                              GetDetailedLiveChannelSchedulesRequestSlotListener updateListener) {
        super();
        this.manager = manager;
        mContinuationListener = listener;
        mCacheKey = mDetailedSchedulesCache;
        mUpdateListener = updateListener;
    }

    private void notifyUpdateListener() {
        if (mUpdateListener != null) {
            mUpdateListener.updatePendingRequest();
        }
    }

    /**
     * On failure, storing 0 as the request time fails the pLastExecution != 0 test in
     * checkGetDetailedLiveChannelSchedulesExecutionNeeded, so the next sync sends this page again.
     */
    @Override
    public void onGvpRequestFailure(GVPClientException exception) {
        // Notify failure of operation
        manager.notifyEPGEvent(EPGManager.BROADCAST_EPG_PROGRAMS_INTENT, EPGManager.EPGEvent.ERROR);

        // Reset the request time so it can be executed again
        manager.getResolver().insertEPGProgramRequest(mCacheKey, 0);

        notifyUpdateListener();
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList<LiveProgram> programs) {
        if (mContinuationListener != null) {
            mContinuationListener.onGvpRequestSuccess(programs);
        }
        notifyUpdateListener();
    }
}
