/*
 * Forwards the popover's dismissal to the detail fragment's own popover-dismiss handling.
 */
package com.melvero.mca.go.dialogs;

import com.melvero.mca.go.widgets.popover.track.PopoverDismissListener;

final class DialogCloseListener implements PopoverDismissListener {
	
	final DetailDialogFragment fragment;
	
	DialogCloseListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed() {
		fragment.dismissPopover();
	}
}
