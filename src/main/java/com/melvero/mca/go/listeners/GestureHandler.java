package com.melvero.mca.go.listeners;

import android.view.MotionEvent;

/**
 * Lets a view report whether it can scroll or react to touch, and whether it takes a touch event.
 */
public interface GestureHandler {

	boolean isScrollable();

	boolean isInteractive();

	boolean onInterceptTouch(MotionEvent event);

}
