package com.melvero.mca.go.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the parent view from intercepting the touch events of the touched view.
 */
public class DisallowInterceptTouchListener implements View.OnTouchListener {

	private static final String TAG = DisallowInterceptTouchListener.class.getSimpleName();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Asked again on every event, because the parent resets this flag at the start of each new
		// gesture.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		// Returning true consumes the event, so the view's own onTouchEvent never runs.
		return true;
	}
}
