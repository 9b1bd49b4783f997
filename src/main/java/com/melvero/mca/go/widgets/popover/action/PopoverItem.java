package com.melvero.mca.go.widgets.popover.action;

import com.melvero.mca.go.widgets.popover.track.TrackType;

/**
 * Model class for all items of the popovers.
 */
public final class PopoverItem {

	/**
	 * Type of the item.
	 */
	public TrackType type;
	
	/**
	 * Title of the item.
	 */
	public String title;
	
	/**
	 * ID of the item.
	 */
	public int id = -1;
	
	/**
	 * Whether clicking the item dismisses the popover.
	 */
	public boolean enabled = true;

	/**
	 * Constructor.
	 */
	public PopoverItem(final int id, final String title) {
		// Items built without a type are TYPE_DEFAULT. enabled starts true, so clicking an item
		// dismisses the popover unless enabled is cleared.
		initialize(TrackType.TYPE_DEFAULT, id, title);
	}
	
	public PopoverItem(final TrackType type, final int id, final String title) {
		initialize(type, id, title);
	}
	
	private void initialize(final TrackType type, final int id, final String title) {
		this.type = type;
		this.title = title;
		this.id = id;
	}
}
