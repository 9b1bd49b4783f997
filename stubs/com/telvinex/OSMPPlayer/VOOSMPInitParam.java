/*
 * Stand-in for the video engine's API types (the engine is a device library, not shipped), not the vendor's
 * code: the members the app's DrmPlayer and VoEventListener use, written from their call sites.
 */
package com.telvinex.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {

	private String libraryPath;
	private Context context;

	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
