package com.melvero.mca.go.widgets.popover.track;

import com.melvero.mca.go.widgets.popover.action.PopoverItem;

/**
 * Listener for track selection events
 */
public interface TrackSelectionListener {
	
	/**
	 * Called when an item has been selected
	 * @param item
	 */
	public abstract void onItemSelected(PopoverItem item);

}
