/*
 * Calls BaseActivity's channel-id handler with a null list, reusing the path that EPG sync results
 * take but without fresh ids.
 */
package com.melvero.mca.go.activities;

import java.util.List;

final class RefreshRunnable implements Runnable
{
    final BaseActivity activity;
    
    RefreshRunnable(BaseActivity activity) { this.activity = activity; }
    
    @Override
    public final void run() { this.activity.onChannelIdsReceived ((List) null); }
}
