/*
 * Reacts to gestures on a channel list. A touch-down cancels the list's pending close task,
 * switches to the opened background if the list is closed, notifies the list's listener and opens
 * the list. Each scroll callback also notifies the listener. All state used here lives on the
 * shared ChannelListView.
 */
package com.melvero.mca.go.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melvero.mca.go.Colors;

/**
 * ChannelListGestureListener
 */
public class ChannelListGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Reference to the parent Channel List
	 */
	final ChannelListView list;
	
	/**
	 * Class TAG
	 */
	private final String TAG = ChannelListGestureListener.class.getSimpleName();
	
	/**
	 * Constructor
	 * @param list
	 */
	public ChannelListGestureListener(final ChannelListView list) {
		this.list = list;
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override public boolean onDown(final MotionEvent e) {
		// Removes any queued closeRunnable from the list's handler so that a close scheduled
		// earlier does not fire during this touch.
		list.handler.removeCallbacks(list.closeRunnable);

		// The opened background is applied only while the list is still closed.
		if (!list.isOpened()) {
			list.setBackgroundColor(list.getResources().getColor(Colors.background_channel_list_opened));
		}
		
		if(list.getListener() != null) {
			list.getListener().onChannelListTouched();
		}
		
		list.open();
		return super.onDown(e);
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// The default scroll result is returned unchanged, and the listener is notified on every
		// scroll callback.
		final boolean ret = super.onScroll(e1, e2, distanceX, distanceY);
		if(list.getListener()!=null) {
			list.getListener().onChannelListTouched();
		}
		return ret;
	}
	
}
