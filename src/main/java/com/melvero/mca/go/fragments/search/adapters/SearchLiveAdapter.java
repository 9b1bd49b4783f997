/*
 * Binds live programs to search rows. getView looks up each program's channel and recording
 * schedule through an EPGResolver, fills a LiveViewHolder and routes clicks to the registered
 * OnLiveProgramSelectedListener. Each bound cover layout is cached by position. updateTimeTick
 * re-binds the covers for a visible range from that cache, so it depends on getView having bound
 * those positions first. updateItems with removal empties both caches through clearCachedViews.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.EPGCoverLayout;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveProgram;

import java.util.ArrayList;

public class SearchLiveAdapter extends BaseListAdapter<LiveProgram>{
    
    static final String logTag = SearchLiveAdapter.class.getSimpleName();

    /**
     * Caches keyed by list position and owned by this adapter instance.
     * clearCachedViews empties both caches.
     */
    private SparseArray<EPGCoverLayout> coverViews = new SparseArray<EPGCoverLayout>();
    private SparseArray<ImageView> channelImageViews = new SparseArray<ImageView>();

    private EPGResolver epgResolver = null;
    private OptionListener programHandler;

    /**
     * Package-private so LiveProgramClickListener can read it at click time; while it is null,
     * clicks are ignored.
     */
    OnLiveProgramSelectedListener listener;  

    public SearchLiveAdapter(final Activity activity, final int coverImageWidth, OptionListener programHandler) {
        // Height keeps a 1.78 width-to-height ratio, truncated to int: a width of 356 gives 356 /
        // 1.78 = 200.
        super(activity, LayoutIds.item_search_live, new ArrayList<LiveProgram>(), coverImageWidth, (int)(coverImageWidth / 1.78));
        // Created after super so getContext returns the activity passed in.
        epgResolver = new EPGResolver(getContext());
        this.programHandler = programHandler;
    }
   
    @Override
    protected final void clearCachedViews() {
        coverViews.clear();
        channelImageViews.clear();
    }
    
    /**
     * first and last are inclusive list positions, and -1 for either skips the update. Each
     * position is read from both the adapter and the cover cache, so both must hold it.
     */
    public final void updateTimeTick(int first, int last){
        String logMsg = "updateTimeTick: firstVisiblePosition[" + first + "]  lastVisiblePosition["+ last + "] COUNT[" + this.getCount() +"]";

        if (first != -1 && last != -1){
            LiveProgram model = null;
            for (int i = first; i <= last; i++){
                model = getItem(i);
                
                EPGCoverLayout cv = coverViews.get(i);

                cv.setCoverView(model, model.channelMode, programHandler, epgResolver);
            }
        }
    }

    public final void setListener(OnLiveProgramSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        
        if (getCount() != 0){
            
            LiveProgram liveProgram = getItem(position);
            LiveChannel channel = epgResolver.selectLiveChannel(liveProgram.channelId);
            // Stores the schedule on the model itself, so the item kept by the adapter carries it
            // and the recording-icon check below reads it.
            liveProgram.pvrSchedule = epgResolver.selectPVRRecordingSchedule(liveProgram.id); 
            
            LiveViewHolder holder;

            // A convertView without a holder tag is not reused; a fresh row is inflated instead.
            if (convertView != null && convertView.getTag() != null){
                holder = (LiveViewHolder) convertView.getTag();
                view = convertView;
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                view = layoutInflater.inflate(LayoutIds.item_search_live, parent, false);
                holder = new LiveViewHolder(view, itemWidth, itemHeight);

                view.setTag(holder);
            }
            
            // Clears text left from the item a recycled row showed before.
            holder.titleView.setText("");
            holder.timeView.setText("");

            holder.coverLayout.setCoverView(liveProgram, liveProgram.channelMode, programHandler, epgResolver);
            holder.titleView.setTitleText(liveProgram);
            holder.timeView.setEPGTimeText(liveProgram);
            holder.channelImage.setChannelImage(channel);

            ImageView recordingIconView = holder.recordingIcon;     
            // Both branches set visibility because a recycled row may still show the icon from its
            // earlier item. A conflicted schedule shows the warning drawable instead of the
            // recording one.
            if (LiveProgram.isStateDefined(liveProgram)) {
            	if (liveProgram.pvrSchedule.conflicted) {
            		recordingIconView.setImageResource(DrawableIds.warning);
            	} else {
            		recordingIconView.setImageResource(DrawableIds.recording);
            	}            	
                recordingIconView.setVisibility(View.VISIBLE);
            } else {
                recordingIconView.setVisibility(View.GONE);
            }

            // One listener per bind, holding this position's program, is set on both the mini
            // guide and the container. The clickable flags below decide which of the two reacts.
            LiveProgramClickListener liveClickListener = new LiveProgramClickListener(this, liveProgram);
            holder.miniguide.setOnClickListener(liveClickListener);
            holder.container.setOnClickListener(liveClickListener);
            
            // For a program on now, on a channel that is neither PVR nor non-subscribed, only the
            // mini guide takes clicks. Any other program takes clicks on the whole row.
            if (LiveProgram.isOnNowProgram(liveProgram) 
            		&& (liveProgram.channelMode != LiveChannelMode.PVR)
            		&& (liveProgram.channelMode != LiveChannelMode.NON_SUBSCRIBED)){
                holder.container.setClickable(false);
                holder.miniguide.setClickable(true);
            } else {
                holder.container.setClickable(true);
                holder.miniguide.setClickable(false);
            }
            
            // The cover bound last at a position is cached; later binds at that position replace
            // the earlier entry.
            coverViews.put(position, holder.coverLayout);
            channelImageViews.put(position, holder.recordingIcon);
            
        }                
        // Null when the adapter holds no items.
        return view;
    }    
}
