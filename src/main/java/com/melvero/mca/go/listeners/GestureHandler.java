package com.melvero.mca.go.listeners;

import android.view.MotionEvent;

/**
 * Lets a view act on a vertical swipe down or up, and say whether it takes a touch event.
 */
public interface GestureHandler {

	boolean onSwipeDown();

	boolean onSwipeUp();

	boolean onInterceptTouch(MotionEvent event);

}
