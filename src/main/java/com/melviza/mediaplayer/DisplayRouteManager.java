/*
 * Tracks whether the selected live-video media route has a presentation display and tells a
 * listener when that changes. On API 16 and up the constructor registers a MediaRouter callback,
 * which only logs route events when mPrintConnectionLog is set. Detection comes from
 * DisplayPollingTask, which reruns on the given Handler every second, calls
 * isExternalDisplayConnected() and notifies the listener on a change, until stop() ends polling
 * and unregisters the callback.
 */
package com.melviza.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaRouter;
import android.media.MediaRouter.RouteInfo;
import android.os.Build;
import android.os.Handler;

class DisplayRouteManager {
	public static final String TAG = "DisplayRouteManager";
	Listener mListener;
	MediaRouter mMediaRouter = null;
	DisplayPollingTask mPollingTask = null;
	MediaRouteCallback mRouteCallback = null;
	public boolean mPrintConnectionLog = false;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public DisplayRouteManager(Context ctx, Handler handler, Listener listener) {
		mListener = listener;
		
		// Below API 16 mMediaRouter stays null, so isExternalDisplayConnected() returns false and
		// polling never reports a change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMediaRouter = (MediaRouter) ctx.getSystemService(Context.MEDIA_ROUTER_SERVICE);
			
			MediaRouteCallback cb = new MediaRouteCallback(this);
			mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, cb);
			mRouteCallback = cb;
		}
		
		// The task records the current state at construction, so a display already attached when
		// the manager is built raises no callback; the first check runs one second later.
		mPollingTask = new DisplayPollingTask(this,handler);
		mPollingTask.start();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	static String getRouteInfo(RouteInfo ri) {
		CharSequence name = ri.getName();
		String type = ri.getPlaybackType() == RouteInfo.PLAYBACK_TYPE_LOCAL ? "local" : "remote";
		CharSequence status = ri.getStatus();
		String isEnabled = "unsupported";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isEnabled = ri.isEnabled() ? "true":"false";
		}
		return "name:" + name + ", type:" + type + ", status:" + status + ", isEnabled:" + isEnabled;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public synchronized boolean isExternalDisplayConnected() {
		boolean connected = false;
		// getPresentationDisplay() needs API 17, so older devices report false even when a router
		// exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if(mMediaRouter != null){
				RouteInfo ri = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
				connected = (ri != null && ri.getPresentationDisplay() != null);
			}
		}
		return connected;
	}

	/**
	 * Sets a flag and removes the router callback. A run already posted still executes once, but it
	 * does nothing and does not repost, so polling ends.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void stop() {
		mPollingTask.stop();
		if (mMediaRouter != null && mRouteCallback != null) {
			mMediaRouter.removeCallback(mRouteCallback);
			mRouteCallback = null;
		}
	}

	public interface Listener {
	    void onExternalDisplayChanged(DisplayRouteManager manager);
	}

	// polls the selected route every second and reports display changes
	static class DisplayPollingTask implements Runnable{
		/**
		 * Last state seen, compared with each new check so the listener fires only on a
		 * transition.
		 */
		boolean					mExternalDisplayConnected;
		boolean					mStopped;
		final DisplayRouteManager manager;
		Handler					mHandler;
		
		public DisplayPollingTask(DisplayRouteManager theManager, Handler handler){
			manager = theManager ;
			mExternalDisplayConnected = false;
			mStopped = false;
			mHandler = handler;
			mExternalDisplayConnected = manager.isExternalDisplayConnected();
		}
		
		@Override
		public void run() {
			// Reposting happens only while not stopped, so after stop() the pending run is the
			// last; the listener is called on the Handler's thread.
			if(mStopped == false){
				boolean connected = manager.isExternalDisplayConnected();
				if(mExternalDisplayConnected != connected){
					mExternalDisplayConnected = connected;
					MediaLog.i(DisplayRouteManager.TAG, "display changed " + mExternalDisplayConnected);
					if(manager.mListener != null){
						manager.mListener.onExternalDisplayChanged(manager);
					}
				}
				mHandler.postDelayed(this, 1000);
			}
		}
		public void start() {
			mHandler.postDelayed(this, 1000);
		}
		public void stop() {
			mStopped = true;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static class MediaRouteCallback extends MediaRouter.SimpleCallback {
		final DisplayRouteManager manager;
		MediaRouteCallback(DisplayRouteManager theManager){
			super();
			manager = theManager;
		}
		
		@Override
		public void onRouteAdded(MediaRouter router, RouteInfo route) {
			if(manager.mPrintConnectionLog){
				MediaLog.i(DisplayRouteManager.TAG, "media route added: " + DisplayRouteManager.getRouteInfo(route));
			}
		}
		@Override
		public void onRouteChanged(MediaRouter router, RouteInfo route) {
			if(manager.mPrintConnectionLog){
				MediaLog.i(DisplayRouteManager.TAG, "media route changed: " + DisplayRouteManager.getRouteInfo(route));
			}
		}
		@Override
		public void onRouteRemoved(MediaRouter router, RouteInfo route) {
			if(manager.mPrintConnectionLog){
				MediaLog.i(DisplayRouteManager.TAG, "media route removed: " + DisplayRouteManager.getRouteInfo(route));
			}
		}
	}
}
