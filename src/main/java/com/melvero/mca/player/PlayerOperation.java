package com.melvero.mca.player;

/**
 * The operations BackgroundExecutor runs off the UI thread.
 */
public enum PlayerOperation
{
	/** Sets up DRM for the activity. */
	DRM_INIT,
	/** Fetches the stream and acquires its rights when it is protected. */
	DRM_PREPARE,
	/** Releases the player. */
	DRM_RELEASE,
	/** Downloads a subtitle file. */
	DOWNLOAD_SRT
}
