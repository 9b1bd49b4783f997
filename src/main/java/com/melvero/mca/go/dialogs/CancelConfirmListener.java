/*
 * Confirms a cancel: clicking the dialog's positive button calls requestCancelRecording(true) on
 * the fragment passed in.
 */
package com.melvero.mca.go.dialogs;

import android.content.DialogInterface;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

	final DetailDialogFragment	fragment;

	CancelConfirmListener(DetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.requestCancelRecording(true);
	}
}
