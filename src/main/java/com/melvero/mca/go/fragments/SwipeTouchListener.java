package com.melvero.mca.go.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener para soporte de gestos con el dedo en el movil, en concreto del gesto Swipe
 * para desplazarse por la lista de canales en directo.
 *
 */
final class SwipeTouchListener implements View.OnTouchListener {

	final LivePlayerFragment fragment;
	SwipeTouchListener(LivePlayerFragment fragmentRef) {
		fragment = fragmentRef;
	}
	
	private float downY, upY;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		boolean eventHandled = false;
		
		// Stops parent views from taking over the gesture, so the ACTION_UP that decides between
		// swipe and tap reaches this listener.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		// Process touch event
		fragment.channelList.onTouched();
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			fragment.showControlsAnimated();
			downY = event.getY();
			// Indicate event was handled
			eventHandled = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			upY = event.getY();
			// Positive when the finger moved up: down at 400 and up at 300 gives 100, which
			// scrolls to the next channel. A negative value scrolls to the previous one.
			float deltaY = downY - upY;
			
			// A swipe must cover more than 50 pixels vertically
			if (Math.abs(deltaY) > 50.0F) {
				fragment.showControls();
				if (deltaY < 0) {
					fragment.channelList.selectPrevious();
				}
				if (deltaY > 0) {
					fragment.channelList.selectNext();
				}
				// Indicate event was handled
				eventHandled = true;
				break;
			} else {
				new StringBuilder("Swipe was only ").append(Math.abs(deltaY)).append(" long, need at least 50");
				fragment.togglePlayer();
				// Indicate event wasn't handled
				eventHandled = false;
				break;
			}
		}
		}
		
		return eventHandled;
	}

}
