package com.melvero.mca.go.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.EPGCoverLayout;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A PagerAdapter to align with horizontally scrolling EPG list
 */
public class EPGPagerAdapter extends PagerAdapter {

	static final String TAG = EPGPagerAdapter.class.getSimpleName();

	private LiveChannel.LiveChannelMode channelMode;
    private int channelId;	
	private long timestamp;
    private final List<LiveProgram> programs = new ArrayList<LiveProgram>();
    private OptionListener coverListener;
    private EPGResolver resolver;
    private EPGCoverLayout onNowCover;
    private int coverWidth;
    private int itemHeight;
    
    /**
     * Per pager, so views are kept only for this adapter's pages, capped at 10 in destroyItem. A
     * recycled view keeps the holder this adapter created for it.
     */
    private Stack<View> recycledViews = new Stack<View>();
	/**
	 * One placeholder per pager. setChannel overwrites its channelId, so it carries the
	 * id of the channel last set on this pager.
	 */
	private final LiveProgram placeholderProgram = new LiveProgram(0); 

    final Activity activity;
    final boolean isTabletLayout;

    /**
     * Basic constructor
     * @param listener - passed to the cover views.
     */
    public EPGPagerAdapter(Activity activity, LiveChannel channel, OptionListener listener, EPGResolver resolver) {
        this.activity = activity;
        this.resolver = resolver;
        this.isTabletLayout = ScreenUtils.isTablet(this.activity);
        this.coverListener = listener;
        if (channel != null) {
        	setChannel(channel);
        	updatePrograms(channel.programs);
        }
        this.itemHeight = this.activity.getResources().getDimensionPixelSize(DimenIds.height_item_vertical_epg_list) -	this.activity.getResources().getDimensionPixelSize(DimenIds.padding_bottom_item_vertical_epg_list);
        // Cover width is 1.5 times the item height. For example, 120px gives 180px.
        this.coverWidth = (int) (this.itemHeight * 1.5);
    }

    /**
     * Replaces prior programs with those provided.
     */
    private void setPrograms(List<LiveProgram> programs) {
        // Null or empty input is ignored. Observers are notified only when the list actually
        // differs.
        if (programs != null && !programs.isEmpty()) {
            // Only set if no same data already
            if (this.programs.isEmpty() || ((!this.programs.isEmpty()) && !LiveProgram.equalsProgramList(this.programs, programs))) {
                this.programs.clear();
                this.programs.addAll(programs);
                notifyDataSetChanged();
            }
        }
    }

    private boolean isLastPage(int position) {
        return position == this.programs.size() - 1;
    }

    /**
     * Stores the timestamp and looks up the program at it.
     * @return the index of the program at a given timestamp, or -1 if none is found.
     */
    public int findProgramIndexAt(long timestamp) {
    	// The stored timestamp is also used by instantiateItem to decide the last-page
    	// placeholder.
    	this.timestamp = timestamp;
        int pCount = programs.size();
        if (pCount > 0) {
            // Times before the first start map to 0. Times at or after the last end map to the
            // last page unless that page is empty.
            if (timestamp <= programs.get(0).startTime) {
                return 0;
            }

            if (!LiveProgram.isEmpty(programs.get(pCount - 1)) && timestamp >= programs.get(pCount - 1).endTime) {
                return pCount - 1;
            }

            for (int i = 0; i < pCount; i++) {

            	LiveProgram liveProgram = programs.get(i);

            	// Empty programs have no times of their own and match by their neighbours. A
            	// leading one matches before the next start, a trailing one after the previous
            	// end, and a middle one between them.
            	if (!LiveProgram.isEmpty(liveProgram)) {
                    if (liveProgram.startTime <= timestamp && timestamp < liveProgram.endTime) {
                        return i;
                    }
                } else {

                	if (i == 0) {

                		if (pCount == 1) {
                    		return 0;
                    	} else if (pCount > 1) {

            				LiveProgram liveProgramNext = programs.get(1);
            				if (liveProgramNext.startTime > timestamp) {
            					return 0;
            				}
                    	}
                	} else if (i == pCount - 1) {

                		LiveProgram liveProgramPrevious = programs.get(i - 1);
            			if (timestamp >= liveProgramPrevious.endTime) {
                    		return pCount - 1;
                    	}
                	} else if (i + 1 < pCount) {

                		LiveProgram liveProgramPrevious = programs.get(i - 1);
                		LiveProgram liveProgramNext = programs.get(i + 1);
            			if (timestamp >= liveProgramPrevious.endTime && timestamp < liveProgramNext.startTime) {
                    		return i;
                    	}
                	}
                }
            }
        }

        return -1;
    }

    public LiveProgram getProgram(int position) {
    	return programs.get(position);
    }

    public void clearPrograms() {
    	// The cast selects the List overload; null leaves a single placeholder page.
    	updatePrograms((List<LiveProgram>) null);
    }

    public void setChannel(LiveChannel channel) {

    	if (channel != null) {
	    	this.channelMode = channel.mode;
	    	this.channelId = channel.id;
	    	placeholderProgram.channelId = channel.id;
    	}
    }

    /**
     * Sets programs on the ViewPager for a channel, starting at the first empty, on-now or upcoming program.
     * Basically clears and resets the data, so make sure data passed in has all the programs.
     * NOTE: Adds ghost program to channel with no programs.
     */
    public void updatePrograms(List<LiveProgram> updatedPrograms) {

        // Sets data to model.
        if (updatedPrograms != null && updatedPrograms.size() > 0) {

        	// Copied so that subList never affects the caller's list.
        	List<LiveProgram> liveProgramList = new ArrayList<LiveProgram>(updatedPrograms);

        	int indexOnNow = -1;

            for (int i = 0; i < liveProgramList.size(); i++) {

            	LiveProgram liveProgram = liveProgramList.get(i);

            	// The first empty or on-now/upcoming program becomes page 0, and earlier programs
            	// are dropped. For example, [ended, ended, onNow, next] gives [onNow, next]. If
            	// none matches, indexOnNow stays -1 and the whole list is kept.
            	if (liveProgram != null && (LiveProgram.isEmpty(liveProgram) || LiveProgram.isOnNowOrUpcomingProgram(liveProgram))) {
            		indexOnNow = i;
            		break;
            	}
            }

    		if (indexOnNow <= 0) {
                setPrograms(liveProgramList);
    		} else {
    			setPrograms(liveProgramList.subList(indexOnNow, liveProgramList.size()));
    		}

            // Reset cover so it can be set again on View for on-now program.
            onNowCover = null;
        } else {
            // A non-null empty list gets the placeholder appended to the caller's own list.
            if (updatedPrograms == null) {
                updatedPrograms = new ArrayList<LiveProgram>();
            }

            // Add "placeholder" program so setPrograms(programs) doesn't return early.
            LiveProgram p = new LiveProgram();
            // Id 0 marks the placeholder. EPGListAdapter relies on it to request data again.
            p.id = 0;
            p.channelId = this.channelId;
            updatedPrograms.add(p);
            setPrograms(new ArrayList<LiveProgram>(updatedPrograms));
        }
    }

    /**
     * Removes the first program if it has ended, otherwise updates the progress of the on-now cover.
     * @return count, decreased by one if a program was removed
     */
    public int removeEndedPrograms(int count) {

        // Only page 0 is examined, so at most one program is removed per call.
        if (getCount() > 0) {
            LiveProgram currentProgram = getProgram(0);
            if (LiveProgram.isEmpty(currentProgram)) {
                return count;
            }

            // If program is ongoing, update progress bar
            if (LiveProgram.isOnNowProgram(currentProgram)) {
                if (onNowCover != null) {
                	onNowCover.updateProgress(currentProgram);
                }
            } else if (currentProgram.endTime <= GVPConfiguration.getTimestamp()) {
                this.programs.remove(currentProgram);
                notifyDataSetChanged();
                count--;
            }
        }

        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    	if (object == null || container == null) {
    		return;
    	}

    	View view = (View) object;
        container.removeView(view);

        // Don't recycle last view.
        if (isLastPage(position)) {
        	// Both branches release the view. Last-page views are kept out of the pool because on
        	// tablets they use a different layout.
        	ScreenUtils.releaseView(view);
        } else {
            if (recycledViews.size() < 10) {
                recycledViews.push(view);
            }
            ScreenUtils.releaseView(view);
        }
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Must leave POSITION_NONE. Any item changes to the PagerAdapter will not be
    	// represented if this returns POSITION_UNCHANGED.
    	return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // On tablets, every page but the last takes 85% of the width.
        return isTabletLayout && !isLastPage(position) ? .85f : 1f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LiveProgram program = null;
        // A position past the end gets a fresh empty program.
        if (position < this.programs.size()) {
            program = this.programs.get(position);
        } else {
            program = new LiveProgram();  // Default empty program
        }

        // Writes the channel id onto the stored program itself.
        program.channelId = this.channelId;
        boolean lastPage = isLastPage(position);

        View view;
        EPGItemViewHolder h;

        // A tablet last page is always inflated fresh and never taken from the pool.
        if (isTabletLayout && lastPage) {
            view = LayoutInflater.from(this.activity).inflate(LayoutIds.item_epg_horizontal_list_last, null, false);
            h = new EPGItemViewHolder(this, view, coverWidth, itemHeight);
            view.setTag(h);
        } else if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(this.activity).inflate(LayoutIds.item_epg_horizontal_list, null, false);

            // Create viewholder for view.
            h = new EPGItemViewHolder(this, view, coverWidth, itemHeight);
            view.setTag(h);
        } else {
            view = recycledViews.pop();
            h = (EPGItemViewHolder) view.getTag();
        }

        // Clear things before setting
        h.itemLayout.setBackgroundResource(Colors.background_action_bar);
        h.detailsWrapper.setBackgroundResource(Colors.background_item_epg_list);
        h.recordingIcon.setVisibility(View.GONE);

        // Make sure program and viewholder have IDs.
        if (lastPage && program.endTime < timestamp) {
            program = placeholderProgram;  // One per pager.
        }
        h.programId = program.id;

        // Add clickableness
        ProgramClickListener programClickListener = new ProgramClickListener(this, program);
        h.detailsWrapper.setOnClickListener(programClickListener);
        h.itemLayout.setOnClickListener(programClickListener);

        // For on-now programs of channels that are neither PVR nor NON_SUBSCRIBED, only the
        // details area takes clicks; otherwise only the whole item does.
        if (LiveProgram.isOnNowProgram(program) && channelMode != LiveChannelMode.PVR && channelMode != LiveChannelMode.NON_SUBSCRIBED) {
            h.itemLayout.setClickable(false);
            h.detailsWrapper.setClickable(true);
        } else {
            h.itemLayout.setClickable(true);
            h.detailsWrapper.setClickable(false);
        }

        // Set program data
        h.coverView.setCoverView(program, channelMode, coverListener, resolver);
        h.titleView.setTitleText(program);
        h.timeView.setEPGTimeText(program);

        if(program != null && program.getPVRStateType() != null && ( program.getPVRStateType().equals(PVRRecordingStateType.RUNNING) || program.getPVRStateType().equals(PVRRecordingStateType.SCHEDULED))){
        	if(program.pvrSchedule.conflicted){// It is conflicted
        		h.recordingIcon.setImageResource(DrawableIds.warning);
        	}else{ // It is not conflicted
        		h.recordingIcon.setImageResource(DrawableIds.recording);
        	}	
        	h.recordingIcon.setVisibility(View.VISIBLE);
        }else{ // There is no recording for the program
			h.recordingIcon.setVisibility(View.GONE);
		}
        
        // Keep the on-now cover so its progress can be updated.
        if (LiveProgram.isOnNowProgram(program) && channelMode != LiveChannelMode.PVR && channelMode != LiveChannelMode.NON_SUBSCRIBED) {
            onNowCover = h.coverView;
        }
        
        container.addView(view, 0);
        return view;
    }

}
