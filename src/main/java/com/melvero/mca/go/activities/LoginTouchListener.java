/*
 * Consumes every touch on the attached view while the login content layout is visible, and lets
 * touches pass once it is hidden or gone.
 */
package com.melvero.mca.go.activities;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {

	final LoginActivity activity;

	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return activity.contentLayout.getVisibility() == View.VISIBLE;
	}
}
