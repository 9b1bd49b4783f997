/*
 * Base for EPG views that keep an activity and a root view and receive channel updates through
 * ChannelListener. startSync records the start in lastSyncTime and starts an EPG sync whose
 * results go to a SubscribedChannelsListener bound to this view. A subclass must set activity
 * first, since startSync uses its application context.
 */
package com.melvero.mca.go.epg;

import android.app.Activity;
import android.view.View;

import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.request.epg.EPGManager;

import java.util.List;

public abstract class EpgBaseView implements ChannelListener {
    
    protected Activity activity = null;
    protected View view;
    protected long lastSyncTime;
    
    public final View getView() {
        return this.view;
    }
    
    public abstract void setChannels(List<LiveChannel> channels);
    public abstract int getItemCount();
    public abstract boolean isReady();
    public abstract void refresh();
    
    public final void startSync() {
        
        this.lastSyncTime = System.currentTimeMillis();
        EPGManager.getInstance(this.activity.getApplicationContext()).startEPGSync(new SubscribedChannelsListener(this));
    }
}
