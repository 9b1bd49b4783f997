/*
 * Resizes the login content layout on each animation frame by setting its height to the animator's
 * current value. The value is cast to Integer, so the animator must produce int values.
 */
package com.melvero.mca.go.activities;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class LoginHeightListener implements ValueAnimator.AnimatorUpdateListener {

	final LoginActivity activity;

	LoginHeightListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.LayoutParams params;
		int val = (Integer) animation.getAnimatedValue();
		params = activity.contentLayout.getLayoutParams();
		params.height = val;
		activity.contentLayout.setLayoutParams(params);
	}
}
