package com.melvero.mca.go.widgets.popover.track;

import android.view.View;

import com.melvero.mca.go.widgets.popover.action.PopoverItem;

/**
 * Click listener for the items of the track popover.
 */
final class TrackPopoverItemClickListener implements View.OnClickListener {
	
	/**
	 * Track Popover
	 */
	final TrackPopover owner;
	
	/**
	 * Popover item
	 */
	final PopoverItem item;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 * @param item
	 */
	TrackPopoverItemClickListener(final TrackPopover owner, final PopoverItem item) {
		this.owner = owner;
		this.item = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		// The item is highlighted before the listener is notified.
		this.owner.selectItem(this.item);
		
		if(this.owner.listener != null) {
			this.owner.listener.onItemSelected(this.item);
		}

		if (this.item.enabled) {
			// Set before dismiss, so closing after an item choice does not also fire the dismiss
			// listener. Items with enabled false keep the popover open.
			this.owner.skipDismissCallback = true;
			this.owner.dismiss();
		}
	}
}
