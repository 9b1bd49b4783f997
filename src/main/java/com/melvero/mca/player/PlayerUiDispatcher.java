/*
 * Moves player events onto the UI thread. Each dispatch method wraps its data in a Runnable, and
 * post hands that Runnable to the activity's runOnUiThread. The activity and the listener are both
 * held weakly, and each Runnable reads the listener again when it runs.
 */
package com.melvero.mca.player;

import android.app.Activity;

import com.melvero.mca.track.types.PlaybackError;

import java.lang.ref.WeakReference;

public final class PlayerUiDispatcher 
{

	private WeakReference<Activity> activityRef;
	WeakReference<MediaPlayerListener> listenerRef;
	

    public PlayerUiDispatcher(Activity activity, MediaPlayerListener listener)
    {
        activityRef = new WeakReference<Activity>(activity);
        listenerRef = new WeakReference<MediaPlayerListener>(listener);
    }

    /**
     * Delivers onPlaybackStarted.
     */
    public final void dispatchPlaybackStarted()
    {
        post(new StartedRunnable(this));
    }
    
    public final void dispatchTrackChanged(int index, String url, boolean manual)
    {
    	post(new TrackChangedRunnable(this, index, url, manual));
    }
    
    public final void dispatchError(PlaybackError failureReason, int errorCode)
    {
    	post(new ErrorRunnable(this, failureReason, errorCode));
    }
    
    /**
     * An event is dropped when the activity or the listener has been collected, since it has
     * nowhere to go.
     */
    final void post(Runnable r)
    {
    	if (activityRef.get() != null && listenerRef.get() != null)
    		activityRef.get().runOnUiThread(r);
    }

}
