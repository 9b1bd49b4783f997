/*
 * Pairs the controller's registerConnectivity and unregisterConnectivity calls with the resume and
 * pause of the one watched activity, so the two calls alternate as that activity moves in and out
 * of the foreground; the other lifecycle callbacks do nothing.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the controller's connectivity receiver registered only while the player's activity is in
 * the foreground. Events of the application's other activities are ignored.
 */
final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Held weakly so the watcher does not keep the activity reachable; once it is collected, get()
	 * returns null and no callback matches it.
	 */
	private final WeakReference<Activity> activityRef;
	private final MediaPlayerController controller;

	ActivityLifecycleWatcher(Activity activity, MediaPlayerController controller)
	{
		this.activityRef = new WeakReference<>(activity);
		this.controller = controller;
	}

	@Override
	public final void onActivityResumed(Activity activity)
	{
		// Identity comparison, so another instance of the same activity class does not match.
		if (activity == activityRef.get()) {
			controller.registerConnectivity(activity);
		}
	}

	@Override
	public final void onActivityPaused(Activity activity)
	{
		if (activity == activityRef.get()) {
			controller.unregisterConnectivity(activity);
		}
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

	@Override
	public final void onActivityStarted(Activity activity) { }

	@Override
	public final void onActivityStopped(Activity activity) { }

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

	@Override
	public final void onActivityDestroyed(Activity activity) { }
}
