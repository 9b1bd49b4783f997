/*
 * ViewPager for one EPG row inside the list. Once a drag gesture is recognized, it stops the
 * parent list from intercepting touches, and paging can be switched off entirely. Its scroller is
 * replaced by reflection with a ScaledScroller whose speed factor comes from a dimension resource.
 * Pages can be selected by timestamp, and setFilterListener stores the EPG controller and attaches
 * a page change listener.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.adapter.EPGPagerAdapter;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.animation.ScaledScroller;
import com.melvero.mca.go.epg.EpgController;

import java.lang.reflect.Field;

/**
 * Customization of ViewPager to restrict swiping to horizontal only, when
 * the view pager is within a list view.
 */
public class EPGViewPager extends ViewPager {
	
	private static final String TAG = EPGViewPager.class.getSimpleName();
	
	/**
	 * The factor passed to DecelerateInterpolator; 1.0 gives the standard decelerating curve.
	 */
	private static float interpolatorFactor = 1.0f;

	
    // *************************************
    // Attributes
    // *************************************

	EpgController filterListener;
    private ScaledScroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Set to true once the gesture detector consumes an event, and cleared on ACTION_UP.
	 */
	private boolean dragging = false;
    private boolean pagingEnabled;

	
	// *************************************
    // Constructor
    // *************************************

	public EPGViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new EPGScrollGestureListener(this));
        pagingEnabled = true;
        
        // Scroller duration factor
        TypedValue typedValue = new TypedValue();
        // The resource must be stored as a float, because getFloat reads the value's data as one.
        // Passing true resolves resource references.
        context.getResources().getValue(DimenIds.scroll_duration_factor, typedValue, true);
        float durationFactor = typedValue.getFloat();
        
        // Change the duration
	    try {
	    	Field mScroller;
			// Replaces ViewPager's private scroller field through reflection. If this fails, the
			// error is logged, the default scroller stays in place and the scroller field here
			// remains null.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
	        mScroller.setAccessible(true);
	        DecelerateInterpolator sInterpolator = new DecelerateInterpolator(interpolatorFactor);
	        scroller = new ScaledScroller(getContext(), sInterpolator);
            scroller.setSpeedFactor(durationFactor);
	        mScroller.set(this, scroller);
		} catch (Exception e) {
			PayTvLog.logError(TAG, e.getMessage());
		}
	}

	
	// *************************************
	// Paging control
	// *************************************

	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging disabled the pager never intercepts, so touches reach its children.
		if(this.pagingEnabled) return super.onInterceptTouchEvent(event);
		return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.pagingEnabled) {        	
			// After a drag is recognized, the detector is not consulted again until the gesture
			// ends.
			if (! dragging) dragging = gestureDetector.onTouchEvent(event);
	        if (event.getAction() == MotionEvent.ACTION_UP) dragging=false;
			// While dragging, the parent list may not intercept, so vertical list scrolling cannot
			// take over a horizontal swipe. After ACTION_UP this passes false, and the parent may
			// intercept again.
			getParent().requestDisallowInterceptTouchEvent(dragging);
	        return super.onTouchEvent(event);
        } else {
        	return false;
        }
    }
    
    // *************************************
	// Current item and filter
	// *************************************
    
	@Override
    public void setCurrentItem(int position) {
        // Selecting a page by position is never animated here; smooth changes go through the
        // two-argument setCurrentItem.
        super.setCurrentItem(position, false);
	}

    public void setCurrentTimestamp(final long timestamp, boolean isSmooth) {
    	// A timestamp of -1 means none is given. An index of -1 from findProgramIndexAt is also
    	// ignored, and in both cases the current page stays as it is.
    	if (timestamp != -1) {
	    	EPGPagerAdapter pagerAdapter = ((EPGPagerAdapter) getAdapter());
	    	int programPos = pagerAdapter.findProgramIndexAt(timestamp); // find which program is at the time
	    	if (programPos != -1) this.setCurrentItem(programPos, isSmooth);
    	}
    }
    
	public void setFilterListener(EpgController listener) {
		filterListener = listener;
		// Each call attaches a new page change listener built around this pager, which replaces
		// the previous one.
		setOnPageChangeListener(new EPGPageChangeListener(this));
	}

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
