package com.melvero.mca.go.widgets.popover.track;

/**
 * Track type enumeration.
 */
public enum TrackType {
	/**
	 * Unknown type.
	 */
	TYPE_UNKNOWN,
	/**
	 * Subtitle type.
	 */
	TYPE_SUBTITLE, 
	/**
	 * Audio type.
	 */
	TYPE_AUDIO, 
	/**
	 * Quality type.
	 */
	TYPE_QUALITY, 
	/**
	 * Default type.
	 */
	TYPE_DEFAULT
}
