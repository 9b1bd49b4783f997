/*
 * Handles the dialog being cancelled the same way as the cancel button: the state becomes CANCEL,
 * the record button is redrawn and the popover closes.
 */
package com.melvero.mca.go.dialogs;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

	final DetailDialogFragment fragment;

	CancelDialogListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		fragment.recState = RecordAction.CANCEL;
		fragment.updateRecButton(fragment.recState);
		fragment.dismissPopover();
	}
}
