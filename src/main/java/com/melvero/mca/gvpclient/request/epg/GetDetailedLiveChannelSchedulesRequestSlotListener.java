package com.melvero.mca.gvpclient.request.epg;

/**
 * Request Listener for scheduled sequential hybrid program retrieving
 */
class GetDetailedLiveChannelSchedulesRequestSlotListener {
    /**
     * Counts the outstanding pages of one slot and sends END when the last one answers.
     */
    final EPGManager manager;

    // Keeps the amount of pending request at certain hop slot
    private int mPendingRequests;
    // Intent action to notify when all requests of the slot are done
    private String mEvent;

    public GetDetailedLiveChannelSchedulesRequestSlotListener(EPGManager manager, String event) {
        super();
        this.manager = manager;
        mPendingRequests = 0;
        mEvent = EPGManager.BROADCAST_EPG_PROGRAMS_INTENT;
        mEvent = event;
    }

    public void increaseRequestCount() {
        mPendingRequests++;
    }

    public void updatePendingRequest() {
        mPendingRequests--;
        // Fires each time the counter returns to zero. The programs view is refreshed before END,
        // so receivers read current data.
        if (mPendingRequests == 0) {
            // All timed EPG requests are done
            // 1. update programs view
            manager.getResolver().updateProgramsView();
            // 2. send end event
            manager.notifyEPGEvent(mEvent, EPGManager.EPGEvent.END);
        }
    }
}
