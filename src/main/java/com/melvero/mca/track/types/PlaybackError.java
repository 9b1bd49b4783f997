package com.melvero.mca.track.types;

/**
 * Why playback failed: a DRM (PlayReady) failure, a media player failure, a network failure, or an
 * internal error of the player.
 */
public enum PlaybackError
{
	PLAY_READY,
	MEDIA_PLAYER,
	NETWORK_ERROR,
	GVP_PLAYER_INTERNAL_ERROR
}
