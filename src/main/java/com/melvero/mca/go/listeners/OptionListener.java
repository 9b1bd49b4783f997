package com.melvero.mca.go.listeners;

/**
 * Implements this interface to receive callbacks on option selection.
 */
public interface OptionListener {

	/**
	 * Receives the id of the chosen channel and whether its player opens full screen.
	 */
	void onOptionSelected(int channelId, boolean fullScreen);

}
