package com.melvero.mca.go.listeners;

public interface OrientationListener {

	/**
	 * Called with the new orientation (1 or 2) each time it changes.
	 */
	void onOrientationChanged(int orientation);

}
