/*
 * Stand-in for the video engine's API types (the engine is a device library, not shipped), not the vendor's
 * code: the members the app's DrmPlayer and VoEventListener use, written from their call sites.
 */
package com.telvinex.OSMPPlayer;

public interface VOCommonPlayerAssetSelection {

	/** The properties of one audio or subtitle track, as key and value pairs. */
	interface VOOSMPAssetProperty {
		int getPropertyCount();

		String getKey(int index);

		Object getValue(int index);
	}
}
