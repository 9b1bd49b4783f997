/*
 * Tracks page changes in the EPG pager and reports the start time of the program on the selected
 * page once a user drag settles. onPageSelected records the page index. A drag sets the scrolling
 * flag. The next idle state looks up that page's program, passes its start time to selectTime, and
 * then resets the flag. Every scroll frame clears a pending selection in the filter listener.
 */
package com.melvero.mca.go.widgets;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.adapter.EPGPagerAdapter;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * OnPageChangeListener of the EPG
 */
final class EPGPageChangeListener implements ViewPager.OnPageChangeListener {
	
	/**
	 * EPG View Pager
	 */
	final EPGViewPager pager;
	
	/**
	 * Selected Page
	 */
	private int position;
	
	/**
	 * Flag for scrolling detection
	 */
	private volatile boolean scrolling;
	
	/**
	 * Constructor
	 * @param pager
	 */
	EPGPageChangeListener(final EPGViewPager pager) {
		this.pager = pager;
		// Position starts at 0, so a drag that settles without changing page reports the program
		// on page 0.
		this.position = 0;
		this.scrolling = false;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public final void onPageScrollStateChanged(final int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			scrolling = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Only an idle state reached after a user drag reports a time; settling that was not
			// started by a drag does nothing.
			if(scrolling) {
				final EPGPagerAdapter adapter = (EPGPagerAdapter) pager.getAdapter();
				final LiveProgram program = adapter.getProgram(position);
				// No time is sent when the filter listener is null or the adapter has no program
				// for that page.
				if((pager.filterListener != null) && (program != null)) {
					pager.filterListener.selectTime(program.startTime, false);
				}
			}
			scrolling = false;
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		pager.filterListener.clearSelectionPending();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public final void onPageSelected(final int position) {
		// Only the index is stored here; the program lookup waits until the pager becomes idle.
		this.position = position;
	}
}
