package com.melvero.mca.go.widgets.popover;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the popovers.
 */
final class BasePopoverTouchListener implements View.OnTouchListener {

	/**
	 * Reference to the popover.
	 */
	final BasePopover popover;

	/**
	 * Constructor
	 * 
	 * @param popover
	 */
	BasePopoverTouchListener(final BasePopover popover) {
		this.popover = popover;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View , android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// ACTION_OUTSIDE arrives because the window is outside-touchable. It dismisses the popover
		// and consumes the event. All other events fall through to normal handling.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.popover.dismiss();
			return true;
		}
		return false;
	}
}
