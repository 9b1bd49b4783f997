package com.melvero.mca.core.track.types;

/**
 * The kind of content being played. UNKNOWN until a playback starts.
 */
public enum StreamType
{
	UNKNOWN,
	LIVE,
	MOVIE
}
