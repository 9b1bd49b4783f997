/*
 * One-shot pre-draw hook for phone mode: it removes itself, hides the form, measures its natural
 * height with unconstrained specs and stores a 0-to-height animator in the activity for showForm.
 * Returning true lets the current draw pass go ahead.
 */
package com.melvero.mca.go.activities;

import android.view.View;
import android.view.ViewTreeObserver;

final class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {

	final LoginActivity activity;
	
	
	PreDrawHeightListener (LoginActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final boolean onPreDraw() {
		activity.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		
		activity.contentLayout.setVisibility(View.GONE);

		int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		activity.contentLayout.measure(wSpec, hSpec);
		activity.heightAnimator = activity.createHeightAnimator(0, activity.contentLayout.getMeasuredHeight());
		return true;
	}
	
}
