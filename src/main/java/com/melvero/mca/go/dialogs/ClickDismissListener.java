/*
 * Closes the detail dialog when the close button it is set on is clicked.
 */
package com.melvero.mca.go.dialogs;

import android.view.View;

final class ClickDismissListener implements View.OnClickListener {

	final DetailDialogFragment	fragment;

	ClickDismissListener(DetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.dismiss();
	}
}
