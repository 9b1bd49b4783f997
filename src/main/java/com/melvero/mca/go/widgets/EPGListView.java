/*
 * ListView whose rows each hold an EPGViewPager of programs. An EPGListAdapter must be set before
 * any method here is used, because each one casts the adapter to that type. The view pushes a
 * shared timestamp to the adapter and to the pagers of the rows on screen. It also refreshes
 * channel data through the adapter and reports the visible channels. Only rows currently on screen
 * are touched directly.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.adapter.EPGListAdapter;
import com.melvero.mca.go.adapter.EPGPagerAdapter;
import com.melvero.mca.go.epg.EpgController;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the list view to provide extra functionality: time stamp.
 */
public class EPGListView extends ListView {


    // *************************************
    // Constructor
    // *************************************

    public EPGListView(Context context) {
        super(context);
    }

    public EPGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EPGListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast throws ClassCastException if an adapter of another type is set, and the result is
     * null when no adapter is set.
     */
    public final EPGListAdapter getChannelAdapter() {
    	return (EPGListAdapter) super.getAdapter();
    }

    
    // *************************************
    // Filter
    // *************************************

    public final void setTimestamp(final long timestamp, boolean isSmooth) {
		// The adapter gets the timestamp first. The pagers of the visible rows are then moved to
		// the program at that time, smoothly if isSmooth is true.
		getChannelAdapter().setTimestamp(timestamp);
    	int firstPosition = getFirstVisiblePosition();
    	int lastPosition = getLastVisiblePosition();
        for (int position = firstPosition; position <= lastPosition; position++) {
        	// getChildAt counts from the first visible position, so child 0 is position firstPosition.
        	View child = getChildAt((position-firstPosition));
        	if (child != null) {
        		EPGViewPager viewPager = (EPGViewPager) child.findViewById(ViewIds.viewpager_epg_list);
        		if (viewPager != null) {
        			viewPager.setCurrentTimestamp(timestamp, isSmooth);
        		}
        	}
        }
	}
    
    
    // *************************************
    // Refresh
    // *************************************
    
	public final List<Integer> getVisiblePositions() {
		int firstPosition = getFirstVisiblePosition();
		int lastPosition = getLastVisiblePosition();
		// Fall back to a fixed range when the last visible position is unknown
        if (lastPosition == -1) lastPosition = firstPosition + 15;
		// Passes the position range to the adapter's channelIdsInRange. For example, a first
		// position of 3 with an unknown last position asks for 3 to 18.
		return (getChannelAdapter()).channelIdsInRange(firstPosition, lastPosition);
	}
	
	public final void refreshChannels(List<LiveChannel> channelsToRefresh) {
		getChannelAdapter().updatePrograms(channelsToRefresh);
	}
	
	public final void refreshData() {
		((EPGListAdapter) super.getAdapter()).notifyDataSetChanged();		
	}
	
	/**
	 * For each visible row, this drops ended programs from the row's pager and moves the pager to
	 * the index that removeEndedPrograms returns. It collects the row's item id when five or fewer
	 * pages remain.
	 */
	public final ArrayList<Integer> collectSingleItemIds() {
		ArrayList<Integer> singleProgramChannels = new ArrayList<Integer>();
		int firstPosition = getFirstVisiblePosition();
        int lastPosition = getLastVisiblePosition();
        for (int position = firstPosition; position <= lastPosition; position++) {
        	View child = getChildAt((position-firstPosition));
        	if (child != null) {
        		EPGViewPager viewPager = (EPGViewPager) child.findViewById(ViewIds.viewpager_epg_list);
        		if (viewPager != null) {
        			EPGPagerAdapter pagerAdapter = (EPGPagerAdapter) viewPager.getAdapter();
        			// This calls EPGViewPager's own one-argument setCurrentItem, so the jump is
        			// not animated.
        			viewPager.setCurrentItem(pagerAdapter.removeEndedPrograms(viewPager.getCurrentItem()));
        			if (pagerAdapter.getCount() <= 5) {
        				// getItemId returns a long, and intValue keeps only its low 32 bits.
        				Long l = getChannelAdapter().getItemId(position);
        				singleProgramChannels.add(l.intValue());
        			}
        		}
        	}
        }        	
		return singleProgramChannels;
	}
	
	
    // *************************************
    // Setters
    // *************************************

	public void setChannels(List<LiveChannel> liveChannels) {
		((EPGListAdapter) super.getAdapter()).setChannels(liveChannels);
	}
	
	/**
	 * The same controller serves as the list's scroll listener and as the adapter's filter
	 * listener.
	 */
	public void setEPGController(EpgController epgController) {
		setOnScrollListener(epgController);
		((EPGListAdapter) super.getAdapter()).setFilterListener(epgController);
	}
	
}// class
