package com.melvero.mca.go.placeholder;

/** The kinds of placeholder images, each with its own default text, text size and text color. */
public enum PlaceholderType {
	NO_COVER_LIVEAREA_UPCOMING,
	NO_COVER_PORTRAIT,
	NO_COVER_LANDSCAPE,
	/**
	 * The only type with no default text.
	 */
	NO_CHANNEL_IMAGE,
	NO_COVER_EPG_UPCOMING,
	/**
	 * Uses the landscape text size with the just-aired text.
	 */
	JUST_AIR_LANDSCAPE
}
