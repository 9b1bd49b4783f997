/*
 * Declares the start, percentage-progress and stop notifications a playback observer receives.
 */
package com.melvero.mca.player;

public interface PlayerCallback {
	void onStart();
	
	void onProgress(int percentage);
	
	void onStop();
	
}
