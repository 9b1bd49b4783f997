/*
 * Routes a chosen popover item to the detail fragment by its numeric id: id 1 calls the cancel
 * handler and id 2 the record handler.
 */
package com.melvero.mca.go.dialogs;

import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackSelectionListener;

/** MAPEO DE BOTONES CON EL PROCESO DE GRABACIÓN  */	
final class ActionItemClickListener implements TrackSelectionListener {
	
	final DetailDialogFragment fragment;
	
	ActionItemClickListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(PopoverItem item) {
		long actionId = item.id;

		// Any other id falls through both branches and does nothing.
		if (actionId == 1L) { // cancel
			fragment.onCancelClicked();
		} else if (actionId == 2L) { // record
			fragment.onRecordClicked();
		}
	}	
	
}
