package com.melvero.mca.go.activities;

import android.view.View;

final class LoginClickListener2 implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener2(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Set before performLogout, so the new state is in place when it runs.
		activity.sessionState = 2;
		activity.performLogout();
	}
}
