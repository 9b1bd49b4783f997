package com.melvero.mca.go.activities;

import android.view.View;

final class LostPasswordLinkClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LostPasswordLinkClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Set before the dialog opens, so the recover request's answer is read in this state.
		activity.sessionState = 2;
		LoginActivity.showRecoverPasswordDialog(activity);
	}
}
