package com.melvero.mca.go.listeners;

public interface PositionListener {

	/**
	 * Called with the new horizontal position each time it changes.
	 */
	void onPositionChanged(int xpos);

}
