package com.melvero.mca.track.types;

/**
 * The kind of a selectable track of the content.
 */
public enum TrackType
{
	AUDIO,
	SUBTITLE
}
