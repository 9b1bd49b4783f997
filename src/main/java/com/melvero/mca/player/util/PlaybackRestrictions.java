package com.melvero.mca.player.util;

import android.content.Context;
import android.hardware.display.DisplayManager;

/**
 * Output restrictions on protected playback.
 */
public final class PlaybackRestrictions
{
	private PlaybackRestrictions()
	{
	}

	/**
	 * Playback is blocked while the device shows its screen on an external display (HDMI, wireless
	 * display), which protected content may not reach.
	 */
	public static boolean isPlaybackBlocked(Context context)
	{
		DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		return displayManager != null
				&& displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
	}
}
