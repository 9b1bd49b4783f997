package com.melvero.mca.go.widgets.popover.track;

/**
 * Notify when the popover is dismissed.
 */
public interface PopoverDismissListener {
	/*
	 * Notification of dismiss event. 
	 */
	public abstract void onDismissed();
}
