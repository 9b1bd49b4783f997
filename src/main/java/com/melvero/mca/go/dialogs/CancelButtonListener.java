/*
 * On a dialog button click, sets the fragment's recording state to CANCEL, redraws the record
 * button with it, then closes the popover.
 */
package com.melvero.mca.go.dialogs;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener {

	final DetailDialogFragment fragment;
	
	CancelButtonListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.recState = RecordAction.CANCEL;
		fragment.updateRecButton(fragment.recState);
		fragment.dismissPopover();
	}
}
