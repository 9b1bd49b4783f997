package com.melvero.mca.go.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the Channel list
 */
final class ChannelListTouchListener implements View.OnTouchListener {
	
	/**
	 * Reference to the Channel list
	 */
	final ChannelListView list;
	
	/**
	 * Constructor
	 * @param list
	 */
	ChannelListTouchListener(final ChannelListView list) {
		this.list = list;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Stops ancestors from intercepting, so this list receives the whole touch sequence,
		// including the release.
		view.getParent().requestDisallowInterceptTouchEvent(true);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The release is handled before the listener is notified and before the gesture
			// detector sees the event.
			ChannelListView.postRunnableDelayed(list);
			
			if(list.getListener()!=null) {
				list.getListener().onChannelListTouched();
			}
		}
		
		// Forward the event to the gesture detector
		return list.gestureDetector.onTouchEvent(event);
	}

}
