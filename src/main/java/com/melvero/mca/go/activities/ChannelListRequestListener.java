/*
 * Receives the result of the all-channels request and hands it, with the session it was made for,
 * to BaseActivity.processChannels. Success passes the list from the paginated response, and
 * failure passes a null list, so processChannels must accept null.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.lang.ref.WeakReference;

final class ChannelListRequestListener extends GVPRequestListener
{
    final BaseActivity activity;
    
    /**
     * Held weakly so this pending listener does not keep the session alive; get() returns null
     * once the session is collected, and that null is passed on.
     */
    private WeakReference<GVPSession> sessionRef;
    
    public ChannelListRequestListener(BaseActivity baseActivity, GVPSession session) { super (); this.activity = baseActivity; this.sessionRef = new WeakReference<GVPSession> (session); }
    
    @Override public final void onGvpRequestFailure(GVPClientException exception)
    {
        String _TAG = this.activity.logTag;
        String message = "[ChannelListener.onGvpRequestFailure]: " + exception;
        this.activity.processChannels (null, this.sessionRef.get ());
    }
    
    @Override public final void onGvpRequestSuccess (Object data)
    {
        // The request must deliver a GVPPaginatedList; any other type fails here with
        // ClassCastException.
        GVPPaginatedList response = (GVPPaginatedList) data;
        String _TAG = this.activity.logTag;
        String message = "[ChannelListener.onGvpRequestSuccess]: " + response;
        this.activity.processChannels (response.list, this.sessionRef.get ());
    }
}
