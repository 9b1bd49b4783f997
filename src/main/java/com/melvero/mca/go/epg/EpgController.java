package com.melvero.mca.go.epg;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.TVGuideActivity;
import com.melvero.mca.go.adapter.EPGListAdapter;
import com.melvero.mca.go.adapter.EPGPagerAdapter;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.widgets.EPGListView;
import com.melvero.mca.go.widgets.LoadingView;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Drives the TV guide. It loads the channels, then the programs for the channels, and applies the
 * time chosen in the filter. Idle scroll events load programs for rows that lack them.
 */
public class EpgController implements AbsListView.OnScrollListener {
    
    /**
     * new Handler() binds to the Looper of the thread that loads this class, so that thread must
     * have one. It is shared by every controller.
     */
    private static final Handler handler = new Handler();
    
    private final TVGuideActivity activity;
    
    final LoadingView loadingView;
    
    final EPGListView channelListView;
    
    final EPGResolver epgResolver;
    
    private final EpgFilterView filterView;
    
    /**
     * Set through setPagerAdapter. SelectionRunnable reads it for non-forced selections, so it
     * must be set, and hold programs, before such a selection runs.
     */
    EPGPagerAdapter pagerAdapter;
    
    /** Minimum program start time of the loaded programs. */
    public long minStartTime = -1l;
    /** Maximum program end time of the loaded programs. */
    public long maxEndTime = -1l;
    
    /** Timestamp of the currently selected time, in seconds. */
    long selectedTimestamp = -1l;
    
    /** Set while channels or programs are being loaded. */
    volatile boolean loadInProgress = false;
    
    /** 
     * Set while a selected time is waiting to be applied; no program
     * request is launched meanwhile.
     */
    volatile boolean selectionPending = false;
    
    static final String logTag = EpgController.class.getSimpleName();

    public EpgController(final TVGuideActivity activity, final EpgFilterView filterView, LoadingView loadingView,
            EPGListView channelListView, EPGResolver epgResolver) {

        this.activity = activity;
        this.epgResolver = epgResolver;
        // Seconds, like GVPConfiguration.getTimestamp. It is multiplied by 1000 wherever
        // milliseconds are needed.
        this.selectedTimestamp = GVPConfiguration.getTimestamp();
        Log.d(logTag, "[EPGController.constructor] timestamp="+this.selectedTimestamp);

        this.loadingView = loadingView;

        this.filterView = filterView;
        // The filter view and list view are wired before loadChannels, so results arriving later
        // can reach this controller.
        this.filterView.setController(this);

        this.channelListView = channelListView;
        this.channelListView.setEPGController(this);

        this.loadChannels();
    }
    
    /**
     * Creates the SpiceRequest for the specified time and channels.
     */
    OfflineSpiceRequest<ArrayList<LiveChannel>> createProgramsRequest(long time, List<Integer> channelIds, boolean resetBounds) {
        
        // The runtime class is plain ArrayList because of erasure, and SpiceRequest only needs
        // that class as its result type.
        Class<ArrayList<LiveChannel>> clazz = (Class<ArrayList<LiveChannel>>) new ArrayList<LiveChannel>().getClass();
        return new OfflineSpiceRequest<ArrayList<LiveChannel>>( 
                     new EpgProgramsRequest(this, clazz, time, channelIds, resetBounds));
    }
    
    /**
     * Applies the selected time to the views and tracks the navigation.
     */
    void applySelectedTime(long time, boolean fromTimeFilter, boolean updateTimestampCaches) {
        
        channelListView.setTimestamp(time, updateTimestampCaches);
        if(!fromTimeFilter) {
            filterView.setTimeFromServerSeconds(time);
        }
        
        // time is in seconds and is converted to milliseconds to compare it with the server clock.
        String tracking = ScreenUtils.isLiveTime(time * 1000, GVPUtils.getServerTimestampInMilliseconds()) ? "nowlive" : "upcoming";
        AnalyticsTracker.trackNavigation(this.activity, FragmentNavigation.TV_GUIDE, tracking);
    }
    
    /**
     * Load the programs for the list of channels received as the parameter.
     * @param ids the channel ids which will be loaded.
     */
    void loadPrograms(final List<Integer> ids) {
        
        // Skipped while a selection is pending, because no program request is launched then. An
        // empty id list sends nothing.
        if(this.selectionPending == false && ids.size() > 0) {
            
            this.loadInProgress = true;
            
            // Programs are never requested for a time already past; the selection moves forward to
            // now.
            if (this.selectedTimestamp < GVPConfiguration.getTimestamp()) {
                this.selectedTimestamp = GVPConfiguration.getTimestamp();
            }
            
            Log.d(logTag, "[updateEpgPrograms]: LOAD EPG on " + this.selectedTimestamp + " " + new Date(this.selectedTimestamp * 1000).toString() + " channels=" + ids.size() + " " + ids + " " + System.currentTimeMillis());
            GVPClient.getOfflineSpiceManager().execute(this.createProgramsRequest(this.selectedTimestamp, ids, false),
                    new EpgUpdateListener(this, ids));
        }
    }
    
    /** 
     * Sets the pending selection flag to false, which will allow new
     *  requests to be processed.
     */
    public final void clearSelectionPending() {
        this.selectionPending = false;
    }

    /**
     * Method to ask the data for the selected time. It launches a delayed runnable
     * which will only ask for data if the selection is still pending.
     */
    public final void selectTime(long timestamp, boolean force) {
        
        // Latest program time stored locally; a selection after it is rejected below.
        final long maxTimestamp = epgResolver.selectMaxProgramTime();
        
        // -1 means on now. This check must come first, because -1 is also less than now and would
        // otherwise hit the past-time branches.
        if (timestamp == -1) {
            timestamp = GVPConfiguration.getTimestamp();
        
        } else if (timestamp < GVPConfiguration.getTimestamp() && force) {
            // A forced selection of a past time is rejected. The filter goes back to the previous
            // selection and a warning is shown.
            filterView.setTimeFromServerSeconds(this.selectedTimestamp);
            this.activity.showMessageDialog(StringResources.epg_warning, StringResources.epg_selected_time_not_available);
            return;
            
        } else if (timestamp > maxTimestamp) {
            // The same rejection applies to a time after the last stored program.
            filterView.setTimeFromServerSeconds(this.selectedTimestamp);
            this.activity.showMessageDialog(StringResources.epg_warning, StringResources.epg_selected_time_not_available);
            return;
            
        } else if (timestamp < GVPConfiguration.getTimestamp() && !force) {
            // A non-forced past time is moved to now instead of being rejected.
            timestamp = GVPConfiguration.getTimestamp();
        }
        
        this.selectedTimestamp = timestamp;
        
        // Set before posting, so loadPrograms and loadChannels stay idle until
        // clearSelectionPending is called.
        this.selectionPending = true;
        // Drops any earlier posted selection, so quick changes collapse into one run. For example,
        // two changes 100 ms apart give a single run 200 ms after the second. A forced selection
        // runs without delay.
        handler.removeCallbacksAndMessages(null);
        final long delayMs = (force) ? 0l : 200l;
        handler.postDelayed(new SelectionRunnable(this, force), delayMs);
    }

    public final void setPagerAdapter(EPGPagerAdapter adapter) {
        // Reads program 0, so the adapter must hold at least one program.
        Log.d(logTag, "[setLastScrolledViewPager] " + adapter.getProgram(0).channelId);
        pagerAdapter = adapter;
    }
    
    /**
     * Loads all the channels for the EPG.
     */
    public final void loadChannels() {
        
        if (this.selectionPending == false) {
            this.loadInProgress = true;
            Class<ArrayList<LiveChannel>> clazz = (Class<ArrayList<LiveChannel>>) new ArrayList<LiveChannel>().getClass();
            GVPClient.getOfflineSpiceManager().execute(new OfflineSpiceRequest<ArrayList<LiveChannel>>(
                    new LiveChannelsRequest(this, clazz)), new ChannelsListener(this));
        }
    }
    
    /**
     * Reloads all the programs for the currently visible channels.
     */
    public final void reloadPrograms() {
        loadPrograms(channelListView.getVisiblePositions());
    }
    
    /**
     * Refreshes the current time and the programs when nothing is being loaded or selected.
     */
    public final void refreshIfIdle() {
        
        // Runs only when nothing is loading or being selected, so a refresh cannot overlap a user
        // selection.
        if (!this.selectionPending && !this.loadInProgress) {
        
            this.filterView.refreshNow();
            
            ArrayList<Integer> channelIds = this.channelListView.collectSingleItemIds();
            if (channelIds.size() > 0) {
                this.loadPrograms(channelIds);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            
            int first = channelListView.getFirstVisiblePosition();
            int last = channelListView.getLastVisiblePosition();

            EPGListAdapter adapter = channelListView.getChannelAdapter();

            // Widens the range by five rows on each side and clamps the lower end at 0. For
            // example, visible rows 3..10 check rows 0..15.
            first = (first - 5 > 0) ? first - 5 : 0;
            last = last + 5;

            List<Integer> channelsMissingPrograms = adapter.channelIdsMissingPrograms(first, last, selectedTimestamp);
            loadPrograms(channelsMissingPrograms);
        }
    }
}
