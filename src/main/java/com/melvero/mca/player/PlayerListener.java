package com.melvero.mca.player;

import com.melvero.mca.track.types.PlaybackError;

/**
 * The PlayerListener interface must be implemented by any class that wishes to respond to playback events.
 */
public interface PlayerListener
{
	/**
	 * Called when the playback is over
	 */
	void onPlaybackCompleted();

	/**
	 * Called when the DRM initialisation has finished
	 *
	 * @param success whether the initialisation succeeded
	 */
	void onDrmInitialized(boolean success);

	/**
	 * Called when a DRM asset has been prepared.
	 *
	 * @param success whether the preparation succeeded
	 */
	void onDrmPrepared(boolean success, String url);

	/**
	 * subtitle reset
	 */
	void onSubtitleReset();

	/**
	 * on subtitle loaded
	 */
	void onSubtitleLoaded(String subtitleURL);

	/**
	 * Called when the playback has started
	 */
	void onPlaybackStarted();

	/**
	 * To be called when an error occurs.
	 *
	 * @param customError the player error
	 * @param osLevelError the error code
	 *
	 * @return <tt>true</tt> if error handled, else <tt>false</tt>
	 */
	boolean onError(PlaybackError customError, int osLevelError, String url);
}
