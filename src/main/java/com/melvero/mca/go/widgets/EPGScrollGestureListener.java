package com.melvero.mca.go.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melvero.mca.go.adapter.EPGPagerAdapter;

/**
 * Simple Gesture Detector for EPG Vertical Scrolling
 */
final class EPGScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Reference to the parent EPG ViewPager
	 */
	final EPGViewPager pager;
	
	/**
	 * Constructor
	 * @param pager
	 */
	EPGScrollGestureListener(final EPGViewPager pager) {
		this.pager = pager;
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// Equal X and Y distances count as vertical. Returning true consumes only horizontal
		// movement and leaves vertical scrolling to the default handling.
		final boolean horizontalMovement = (Math.abs(distanceX) > Math.abs(distanceY));
		
		if (horizontalMovement) {
			pager.filterListener.setPagerAdapter((EPGPagerAdapter) pager.getAdapter());
		}
		
		return horizontalMovement;
	}

}
