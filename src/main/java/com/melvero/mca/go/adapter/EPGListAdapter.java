package com.melvero.mca.go.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.epg.EpgController;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.EPGViewPager;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical EPG list in which each channel row holds a horizontal pager of its programs. Items with
 * id -1 are section headers.
 */
public final class EPGListAdapter extends ArrayAdapter<LiveChannel> {
	
    private long timestamp = -1;
    
    // Hold references to PagerAdapters so they can be used to know if channel already has (valid) program data
    private final SparseArray<EPGPagerAdapter> pagerAdapters = new SparseArray<EPGPagerAdapter>();

    // Data and listeners for some actions - passed and set on each Holder
	private final Activity activity;
    private OptionListener epgDataSource;
    private EpgController filterListener;
    private EPGResolver resolver;
    
    /**
     * Basic constructor
     * @param epgDataSource - only assigned to pager adapter.
     */
	public EPGListAdapter(Activity activity, OptionListener epgDataSource, EPGResolver resolver) {
		// The list starts empty, so no pager adapter is created before resolver is assigned.
		this(activity, new ArrayList<LiveChannel>(), epgDataSource);
		this.resolver = resolver;
	}
	
	private EPGListAdapter(Activity activity, List<LiveChannel> channels, OptionListener epgDataSource) {
		super(activity, LayoutIds.item_epg_vertical_list, channels); 
		this.activity = activity;
		this.epgDataSource = epgDataSource;
	}
	
	/**
	 * Creates a pager adapter for the channel and caches it by channel id.
	 */
	private EPGPagerAdapter createPagerAdapter(LiveChannel ch) {
		EPGPagerAdapter h = new EPGPagerAdapter(activity, ch, epgDataSource, resolver);
		// Replaces any cached adapter with the same channel id.
		pagerAdapters.put(ch.id, h);
		return h;
	}
	
	/**
	 * Returns the channelIds for ListView items between anchorIndex and pinCount
	 * 	Excludes header items (id -1)
	 * @param anchorIndex - starting index in ListView
	 * @param pinCount - last index (inclusive) to check
	 */
	public List<Integer> channelIdsInRange(int anchorIndex, int pinCount) {
		List<Integer> channelIds = new ArrayList<Integer>();
		// Positions outside 0..getCount()-1 are skipped, and an anchor above pinCount gives an
		// empty list. For example, anchor 2 with pinCount 5 checks positions 2 to 5.
		for (int i = anchorIndex; i >= 0 && i <= pinCount && i < getCount(); i++) {
			LiveChannel ch = getItem(i);
			if (ch.id != -1) {
				channelIds.add(ch.id);
			}
		}
		return channelIds;
	}
	
	/**
	 * Goes through the visible list items of our top list to check if they need any
	 * program data
	 * @param visibleItems last index (inclusive) to check
	 * @param currentTimestamp timestamp the programs of a channel must cover
	 */
	public List<Integer> channelIdsMissingPrograms(int anchorIndex, int visibleItems, long currentTimestamp) {
		List<Integer> channelIds = new ArrayList<Integer>();
		for (int i = anchorIndex; i >= 0 && i <= visibleItems && i < getCount(); i++) {
			LiveChannel ch = getItem(i);
			if (ch != null && ch.id != -1) {
				EPGPagerAdapter pa = pagerAdapters.get(ch.id);
				// A channel needs data when it has no pager, an empty pager, or only the
				// placeholder program (id 0) that updatePrograms adds.
				if (pa == null || pa.getCount() == 0 || (pa.getCount() == 1 && pa.getProgram(0).id == 0)) {
					channelIds.add(ch.id);
					continue;
				}
				if (pa.getCount() > 0) {
        			long firstProgramStartTime = pa.getProgram(0).startTime;
        			long lastProgramEndTime = pa.getProgram(pa.getCount() - 1).endTime;
        			// A channel also needs data when its programs don't cover the timestamp. For
        			// example, programs spanning 1000 to 5000 with a timestamp of 6000.
        			if (firstProgramStartTime > currentTimestamp || lastProgramEndTime < currentTimestamp) {
        				channelIds.add(ch.id);
        			}
				}
			}
		}		
		return channelIds;
	}
	
	/**
	 * Clears the data in all pagers 
	 */
    public void clearPagers() {
		int c = pagerAdapters.size();
		for (int i = 0; i < c; i++) {
			// Each pager is left holding a single placeholder, so these channels are reported
			// again by channelIdsMissingPrograms.
			pagerAdapters.valueAt(i).clearPrograms();
		}
    }
    
    /**
     * Sets the timestamp used for all ViewPagers
     */
    public void setTimestamp(long timestamp) {
    	// Visible pagers are not refreshed here; the value is applied on the next getView.
    	this.timestamp = timestamp;
    }

    public void setFilterListener(EpgController controller){
    	this.filterListener = controller;
    }
	
	/**
	 * Updates the programs of the cached pager adapters of the given channels.
	 */
	public void updatePrograms(List<LiveChannel> channelList) {
		if (channelList != null) {
			for (LiveChannel updatedLiveChannel : channelList) {
				if (updatedLiveChannel.id != -1) {	
					EPGPagerAdapter pagerAdapter = pagerAdapters.get(updatedLiveChannel.id);
					if (pagerAdapter != null) {
						// Channels without a cached pager are skipped and their programs are not
						// stored.
						pagerAdapter.updatePrograms(updatedLiveChannel.programs);
					}	
				}
			}
		}
	}

	public void setChannels(List<LiveChannel> channelList) {
		if (channelList != null && channelList.size() > 0) {
			List<LiveChannel> channels = new ArrayList<LiveChannel>(channelList);
			// ArrayAdapter's setNotifyOnChange only sets a flag. Re-enabling it below does not
			// notify, so the caller must call notifyDataSetChanged.
			setNotifyOnChange(false);
			clear();
			addAll(channels);
			
			// Pagers are built up front only on the first fill. Later fills rely on getView to
			// create any that are missing.
			if (pagerAdapters.size() == 0) {
				for (int i = 0; i < channels.size(); i++) {
					LiveChannel ch = channels.get(i);
					if (ch.id != -1) {
						createPagerAdapter(ch);
					}
				}
			}
			setNotifyOnChange(true);
		}
	}
	
	@Override
	public long getItemId(int position) {
	
		long id = -1;
		// Returns -1 for an empty adapter or a null item, the same value headers have.
		if (getCount() != 0) {
			LiveChannel obj = getItem(position);
			if (obj != null) {
				id = obj.id;
			} 
		}
		
		return id;
	}
	
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {

		if (getCount() == 0) {
			return null;
		}
		
		final LiveChannel channel = getItem(position);
		View view = v;
		
		if (channel.id == -1) {
			
			// Modes other than PVR and NON_SUBSCRIBED get an empty header.
			String headerText = "";
			
			switch (channel.mode) {
			case PVR:
				headerText = activity.getResources().getString(StringResources.epg_pvr_header);
				break;
	
			case NON_SUBSCRIBED:
				headerText = activity.getResources().getString(StringResources.epg_non_subscribed);
				break;
			default:
				break;		
			}
			
			// Header views are inflated fresh and never tagged. A recycled header therefore has a
			// null tag and is not reused as a channel row below.
			view = LayoutInflater.from(activity).inflate(LayoutIds.item_header_epg_vertical_list, parent, false);
			
			TextView headerTextView = (TextView) view.findViewById(ViewIds.title_header_item_epg_list);		
			headerTextView.setText(headerText);
		} else {
			
			EPGListViewHolder holder = null;
			if (view == null || view.getTag() == null) {
		    	view = LayoutInflater.from(activity).inflate(LayoutIds.item_epg_vertical_list, parent, false);
		    	holder = new EPGListViewHolder(view);
		    	view.setTag(holder);
			} else {
				holder = (EPGListViewHolder) view.getTag();
			}
	
	    	final EPGViewPager v_pager = holder.pager;
			v_pager.setFilterListener(filterListener);
	    	
	    	// Get existing adapter from cache if available
	    	EPGPagerAdapter pagerHolder = pagerAdapters.get(channel.id);
	    	if (pagerHolder == null) {
				pagerHolder = createPagerAdapter(channel);
			} 
	    		
			// Update channel data.
	    	pagerHolder.setChannel(channel);

			v_pager.setAdapter(pagerHolder);
	    	v_pager.setCurrentTimestamp(timestamp, true);
			// Swiping is disabled with a single page, such as the placeholder.
			v_pager.setPagingEnabled(pagerHolder.getCount() > 1);
			
			ChannelImageView channelImage = holder.channelImage;
			channelImage.setChannelImage(channel);
		}

		return view;
	}
}
