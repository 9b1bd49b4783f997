package com.melvero.mca.go.listeners;

/**
 * Implements this interface to receive callbacks on option selection.
 */
public interface OptionListener {

	/**
	 * Receives the id of the chosen option and whether it applies to the whole series.
	 */
	void onOptionSelected(int optionId, boolean forSeries);

}
