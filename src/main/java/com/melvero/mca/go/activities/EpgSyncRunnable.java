/*
 * Periodic EPG job. Each run starts an EPG sync whose channel ids come back through
 * EpgSyncRequestListener, then schedules the next refresh at once without waiting for the sync
 * result.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.gvpclient.request.epg.EPGManager;

final class EpgSyncRunnable implements Runnable
{
    final BaseActivity activity;
    
    EpgSyncRunnable(BaseActivity activity) { this.activity = activity; }
    
    @Override
    public final void run()
    {
        EPGManager.getInstance (this.activity.getApplicationContext ()).startEPGSync (new EpgSyncRequestListener (this));

        BaseActivity.scheduleEpgRefresh (activity);
    }
}
