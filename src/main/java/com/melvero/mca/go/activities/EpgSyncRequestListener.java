/*
 * Passes the channel id list produced by an EPG sync to BaseActivity.onChannelIdsReceived,
 * reaching the activity through the EpgSyncRunnable that created it.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.gvpclient.request.GVPRequestListener;

import java.util.List;

final class EpgSyncRequestListener extends GVPRequestListener
{
    final EpgSyncRunnable runnable;
    
    EpgSyncRequestListener (EpgSyncRunnable runnable) { super (); this.runnable = runnable; }
    
    @Override
    public final void onGvpRequestSuccess(Object data) { this.runnable.activity.onChannelIdsReceived ((List) data); }
}
