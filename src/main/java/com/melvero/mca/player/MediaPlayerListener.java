package com.melvero.mca.player;

import com.melvero.mca.track.types.PlaybackError;

/**
 * Receives the player events on the UI thread.
 */
public interface MediaPlayerListener
{
	void onLoading();
	void onReady();
	void onError(PlaybackError failureReason, int errorCode);
	/**
	 * onStopped is posted on subtitle reset, and onPlaybackStarted by dispatchPlaybackStarted.
	 */
	void onStopped();
	void onPlaybackStarted();
	void onTrackChanged(int index, boolean manual);
	void onQualityChanged(int percent);
	void onBufferingChanged(boolean isBuffering);
	void onWifiConnected();
	
}
