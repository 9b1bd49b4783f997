package com.melvero.mca.go.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.adapter.ChannelListAdapter;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.listeners.OrientationListener;
import com.melvero.mca.go.common.OrientationTracker;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.widgets.ChannelListView;
import com.melvero.mca.go.widgets.ProgramProgressBar;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;
import com.melvero.mca.gvpclient.request.playback.PlaybackHeartBeatLive;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.core.track.types.StreamType;
import com.melvero.mca.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Player fragment for live channels.
 */
public class LivePlayerFragment extends PlayerFragment implements OrientationListener {


    EPGResolver epgResolver = null;

    private ImageButton fullScreenButton;
    private ProgramProgressBar progressBar;
    private BroadcastReceiver epgReceiver;
    private BroadcastReceiver timeTickReceiver;
    ChannelListView channelList;

    /**
     * -1 means no channel. Every lookup below skips -1.
     */
    private int channelId = -1;

    /**
     * Was the player created in embedded mode?
     */
    private boolean embedded;

    private OrientationTracker orientationTracker;

    /**
     * Is a refresh of the channel list running?
     */
    boolean refreshingChannels = false;

    private boolean stopped;
    private boolean uiLocked;
    private boolean playbackError;

    /**
     * Creates a new Live player fragment.
     * @param channelId The channel Id to be opened initially.
     * @param fullScreen Whether to start in full screen mode or not.
     */
    public static LivePlayerFragment newInstance(int channelId, boolean fullScreen) {
        LivePlayerFragment fragment = new LivePlayerFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        args.putBoolean("fullScreen", fullScreen);   
        args.putBoolean("embedded", !fullScreen);
        fragment.setArguments(args);
        // Also kept in the arguments, so onCreate restores it for a fragment the system recreates.
        fragment.embedded = !fullScreen;
        return fragment;
    }

    /**
     * Starts the orientation tracker while the player is embedded.
     */
    private void startOrientationTracker() {
        // The tracker runs only in embedded mode, where an orientation of 2 switches to full screen
        // (see onOrientationChanged).
        if (isEmbedded()) {
            if (orientationTracker == null && getActivity() != null) {
                orientationTracker = new OrientationTracker(getActivity().getApplicationContext(), this);
            }

            orientationTracker.enable();
        }
    }

    /**
     * Stops the orientation tracker.
     */
    private void stopOrientationTracker() {
        // Does nothing if the tracker was never created.
        if (orientationTracker != null) {
            orientationTracker.disable();
        }
    }


    private int getCurrentChannelId() {
        LiveChannel c = getCurrentChannel();
        // Falls back to the stored id when no channel is selected or resolvable.
        return c != null ? c.id : channelId;
    }

    /**
     * Updates the channel and program info shown for the current channel.
     */
    final void updateProgramInfo() {
        // Without the resolver nothing is updated, not even the list selection.
        if (epgResolver != null) {
            LiveProgram mPrograms = null;

            int currentChannelId = getCurrentChannelId();

            // With no channel, mPrograms stays null and the title, times and progress bar are
            // given null.
            if (currentChannelId != -1) {
                mPrograms = epgResolver.selectNowLiveProgramOnChannel(currentChannelId);
            }

            // selectChannel ignores -1 and the channel that is already selected.
            selectChannel(currentChannelId);

            if (titleText != null) {
                titleText.setTitleText(mPrograms);
            }

            if (channelImage != null) {
                channelImage.setChannelImage(getCurrentChannel());
            }

            setStartTime(ScreenUtils.getProgramStartTime(mPrograms));

            setEndTime(ScreenUtils.getProgramEndTime(mPrograms));

            if (progressBar != null) {
                progressBar.updateProgress(mPrograms, true);
            }
        }
    }

    /**
     * Switches between full screen and embedded mode.
     */
    void toggleFullScreen() {
        if (isEmbedded()) {
            expandToFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * Starts or switches the playback of a channel once a GVP session is available.
     * @param session The GVP session.
     * @param liveChannelId The channel to play.
     */
    void startPlayback(GVPSession session, int liveChannelId) {
        decorView.setKeepScreenOn(true);
        hideError();
        updateProgramInfo();
        if (player != null) {
            // The first playback opens the player with the session token.
            // Later calls only swap the streams and keep the player open.
            if (!player.isDrmInited()) {
                player.start(StreamType.LIVE, String.valueOf(liveChannelId), isPhone, getStreamUrls(liveChannelId),
                        session.getAccessToken().token, videoView);
            } else {
                player.setUrls(getStreamUrls(liveChannelId), String.valueOf(liveChannelId));
            }
        } else {
            // With no player yet, playCurrentChannel creates one and requests a session.
            playCurrentChannel();
        }
    }

    /**
     * Reloads the channel list unless a reload is already running.
     * @param upcomingOnly Passed on to the EPG query of the programs.
     */
    void refreshChannels(boolean upcomingOnly) {
        // refreshingChannels prevents overlapping refreshes; finishRefreshingChannels clears it.
        if (channelList != null && !refreshingChannels) {
            refreshingChannels = true;
            // The raw ArrayList class serves as the result type because generic parameters are
            // erased at runtime.
            Class resultType = new ArrayList<>().getClass();
            GVPClient.getOfflineSpiceManager().execute(
                    new OfflineSpiceRequest(new LiveDataRequest(this, resultType, upcomingOnly)),
                    new LiveDataListener(this));
        }
    }

    /**
     * Reads the current channels and attaches their current and upcoming programs.
     * @param upcomingOnly Passed on to the EPG query of the programs.
     * @return The channels, or null if the programs could not be read.
     */
    ArrayList<LiveChannel> loadChannelsWithPrograms(boolean upcomingOnly) {
        // Programs are attached by channel id. Channels with id -1 are not mapped and get no
        // programs. Program entries for ids absent from the channel list are dropped.
        ArrayList<LiveChannel> channels = (ArrayList<LiveChannel>) epgResolver.selectLiveChannelsNow();
        List<LiveChannel> channelsWithPrograms = epgResolver.selectLiveProgramsNowAndUpcomingOnly(upcomingOnly);
        if (channelsWithPrograms != null) {
            SparseArray<LiveChannel> channelsById = new SparseArray<>();
            for (LiveChannel channel : channels) {
                if (channel.id != -1) {
                    channelsById.put(channel.id, channel);
                }
            }
            for (LiveChannel channel : channelsWithPrograms) {
                if (channelsById.get(channel.id) != null) {
                    channelsById.get(channel.id).programs = channel.programs;
                }
            }
        } else {
            // Null reports that the program query failed, even if the channels were read.
            channels = null;
        }
        return channels;
    }

    /**
     * Requests a GVP session and plays the given channel with it.
     * @param liveChannelId The channel to play.
     */
    private void loadSession(int liveChannelId) {
        GVPClient.getGVPSession(getActivity(), new LivePlayerSessionListener(this, liveChannelId));
    }

    /**
     * Obtains the Live stream URLs of a channel for the media player.
     * @param liveChannelId The channel whose streams are used.
     * @return All the stream URLs of the channel.
     */
    final List<String> getStreamUrls(int liveChannelId) {
        List<String> res = new ArrayList<String>();

        // -1 gives an empty list. Null streams are skipped, so only existing URLs are passed on.
        if (liveChannelId != -1) {
            List<LiveStream> ls =  epgResolver.selectLiveStreamsOnChannel(liveChannelId, false);

            for (int i = 0; i < ls.size(); i++) {
                if (ls.get(i) != null) {
                    res.add(ls.get(i).url);
                }
            }
        }

        return res;
    }

    /**
     * Marks the channel list refresh as finished.
     */
    boolean finishRefreshingChannels() {
        refreshingChannels = false;
        // Always returns false.
        return false;
    }

    /**
     * Highlights the given channel in the channel list if it is not the selected one.
     * @param liveChannelId The channel to select.
     */
    final void selectChannel(int liveChannelId) {
        if (channelList != null) {
            LiveChannel channel = channelList.getChannelAdapter().getSelectedChannel();
            // Acts only for a real id that differs from the selected channel. The id is also
            // stored as channelId.
            if (liveChannelId != -1 && (channel == null || channel != null && channel.id != liveChannelId)) {
                channelId = liveChannelId;
                channelList.highlightPosition(channelId);
            }
        }
    }

    void showControlsAnimated() {
        showPlayerUi(true);
    }

    void onPlaybackError() {
        playbackError = true;
        releasePlayer();
        showPlaybackFrame();
    }


    /**
     * Creates a request to get the next heartbeat.
     */
    @Override
    protected final GVPRequest<Boolean> createRequest(GVPSession gvpSession) {
        PlaybackHeartBeatLive request = null;
        LiveStream s = null;

        LiveChannel channel = getCurrentChannel();

        if (epgResolver != null && player != null && channel != null) {
            LiveProgram program = epgResolver.selectNowLiveProgramOnChannel(channel.id);
            List<LiveStream> streams = new ArrayList<LiveStream>();
            for (LiveStream liveStream : epgResolver.selectLiveStreamsOnChannel(channel.id, false)) {
                if (liveStream != null) {
                    streams.add(liveStream);
                }
            }
            // -1 means no current stream. The stream id and quality are then sent as "0" and "".
            int pos = player.getSelectedIndex();

            if (pos >= 0 && pos < streams.size()) {
                s = streams.get(pos);
            }

            // Stays null when the resolver, player or current channel is missing.
            request = new PlaybackHeartBeatLive(gvpSession, 
                    "0",
                    String.valueOf(channel.id),
                    program != null ? program.name : "",
                            program != null ? String.valueOf(program.epgProgramId) : "0", 
                                    channel.callLetter, 
                                    s != null ? String.valueOf(s.id) : "0",
                                            s != null ? QualityType.fromInt(s.quality).name() : "",
                                                    String.valueOf(gvpSession.getGvpConfiguration().getInstanceSettings().playbackHeartbeatInterval));
        }

        return request;
    }

    /**
     * Handles the loading state of the player and pauses it if playback was not started yet.
     */
    @Override
    public final void onLoading() {
        super.onLoading();

        // Pauses a player that is already playing before playback was marked as started.
        if (!started && player != null && player.isPlaying()) {
            player.pause();
        }
    }
    
    /**
     * Receives an orientation change and enters full screen when needed.
     */
    @Override
    public final void onOrientationChanged(int orientation) {
        // Full screen is entered only from embedded mode.
        if (orientation == 2 && isEmbedded()) {
            expandToFullscreen();
        }
    }


    /**
     * Stops the player and starts playing the selected channel.
     * @param channel The Channel to play next.
     */
    public final void playChannel(LiveChannel channel) {
        if (channel != null) {

            // Choosing the channel that is already playing does nothing. STOP is reported for the
            // old channel before the id changes, and lastEvent is cleared so the new channel
            // starts with no previous event.
            if (channel.id != channelId) {
                sendEvent(EventType.STOP);
                lastEvent = null;
                channelList.highlightPosition(channel.id);
                channelId = channel.id;

                loadSession(channel.id); 
            }

        }
    }

    /**
     * Reports playback specific player states (pause, play, stop) of the current channel to the analytics server.
     */
    @Override
    protected final void sendEvent(EventType eventType, String bookmark) {
        if (getActivity() != null && eventType != null && player != null && epgResolver != null) {
            if (shouldSendEvent(eventType)) {

                String channelName = "";
                String callLetter = "";
                // Zeros and empty strings are sent for whatever is missing. Stream and quality are
                // looked up only when the channel has a current program.
                int channelId = 0;
                String programName = "";
                int epgProgramId = 0;
                int streamId = 0; 
                String quality = "";

                LiveChannel channel = getCurrentChannel();
                if (channel != null) {
                    channelName = channel.name;
                    callLetter = channel.callLetter;
                    channelId = channel.id;

                    LiveProgram p = epgResolver.selectNowLiveProgramOnChannel(channel.id);
                    if (p != null) {
                        programName = p.name;
                        epgProgramId = p.epgProgramId;

                        List<LiveStream> list = new ArrayList<LiveStream>();
                        if (channel != null) {
                            List<LiveStream> allLiveStreams = epgResolver.selectLiveStreamsOnChannel(channel.id, false);
                            for (LiveStream liveStream : allLiveStreams) {
                                if (liveStream != null) {
                                    list.add(liveStream);
                                }
                            }
                        }

                        int position = player.getSelectedIndex();

                        LiveStream s = null;

                        // The bounds check leaves the stream fields at their defaults for -1 or an
                        // index beyond the non-null streams.
                        if (position >= 0 && list.size() > position) {
                            s = list.get(position);
                        }

                        if (s != null) {
                            streamId = s.id;
                            quality = QualityType.fromInt(s.quality).toString();
                        }
                    }
                }

                AnalyticsTracker.trackLivePlay(getActivity(), eventType, bookmark, channelName, callLetter, channelId, programName, epgProgramId, streamId, quality);

                // Remembered for shouldSendEvent on the next report.
                lastEvent = eventType;
            }
        }
    }

    @Override
    protected final void showPlayerUi(boolean animate) {
        super.showPlayerUi(animate);

        channelList.setVisibility(View.VISIBLE);
        channelList.requestLayout();
    }

    /**
     * Starts the player and requests a GVP session.
     */
    @Override
    public final void onPlaybackStarted() {
        super.onPlaybackStarted();
        player.play();
        sendEvent(EventType.PLAY);
        stopped = false;

        scheduleHideControls();

        // A fresh session is requested after every playback start.
        GVPClient.getGVPSession(getActivity(), new LiveSessionListener(this));
    }

    /**
     * Obtains the streams of the current channel.
     * @return The list of streams of the current channel.
     */
    @Override
    protected final List<? extends Video> getVideos() {
        // Empty list when there is no resolver.
        List<? extends Video> res = new ArrayList<LiveStream>();

        if (epgResolver != null) {
            res = epgResolver.selectLiveStreamsOnChannel(getCurrentChannelId(), false);
        }

        return res; 
    }

    /**
     * returns the channel for the currently selected channel id.
     * @return The selected channel.
     */
    public final LiveChannel getCurrentChannel() {
        LiveChannel channel = null;

        if (channelList != null) {
            ChannelListAdapter adapter = channelList.getChannelAdapter();

            if (adapter != null) {
                channel = adapter.getSelectedChannel();
            }
        }

        // With no selection in the list, the channel is read by its stored id. This needs
        // epgResolver, which onCreate sets.
        if (channel == null && channelId != -1) {
            channel = epgResolver.selectLiveChannel(this.channelId);
        }

        return channel;
    }    

    /**
     * Updates the channel list size to grow or shrink when the player goes full screen or embedded and when the screen is rotated.
     */
    @Override
    protected final void showPlaybackFrame() {
        super.showPlaybackFrame();

        Activity activity = getActivity();
        
        if (activity != null) {		
            int listSize = 0;
            int playerHeight = 0;

            if (isFullscreen()) {
                playerHeight = ScreenUtils.getScreenHeight(activity);
            } else {
                // The embedded player is sized 16:9: width / 1.78, so 1080 px wide gives 606 px.
                playerHeight = (int) (ScreenUtils.getScreenWidth(activity) / 1.78);
            }           

            int titleHeight = getMiniguideHeight() + getControlsHeight();

            listSize = playerHeight - titleHeight;

            channelList.setListSize(listSize);
        }
    }

    @Override
    protected final void updateControls() {
        super.updateControls();
        if (canHideControls()) {
            channelList.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected final void restartPlayer() {
        playCurrentChannel();
    }
    
    @Override
    protected final void onDetachPlayer() {
        super.onDetachPlayer();

        fullScreenButton.setImageResource(DrawableIds.open_fullscreen);

        // Kept in the arguments so a recreated fragment restores the mode in onCreate.
        getArguments().putBoolean("fullScreen", false);
    }

    @TargetApi (Build.VERSION_CODES.KITKAT)
    @Override
    protected final void onFullscreenResized() {
        super.onFullscreenResized();

        fullScreenButton.setImageResource(DrawableIds.close_fullscreen);

        // Only fragments created in full screen persist it. Embedded ones that enter full screen
        // keep "fullScreen" false and come back embedded.
        if (!embedded) {
            getArguments().putBoolean("fullScreen", true);
        }
    }	

    protected final void playCurrentChannel() {
        int channelId = getCurrentChannelId();

        // With no channel, a GVP error is reported and the playback error is shown.
        if (channelId == -1) {
            sendEvent(EventType.ERROR_GVP);
            showErrorResource(StringResources.player_error_playback);
        } else {
            if (player == null) {
                player = new MediaPlayerController(getActivity(), this);
            }

            // On mobile data, before the first playback, a dialog is shown instead of loading the
            // session directly.
            if (NetworkUtils.isMobileConnected(getActivity()) && !started) {
                showMobileWarning();
            } else {
                loadSession(channelId);
            }
        }
    }
    
    @Override
    protected final boolean canHideControls() {
        return channelList != null && !channelList.isOpened() && !uiLocked;
    }
    
    @Override
    protected final void initViews() {
        super.initViews();
        progressBar = (ProgramProgressBar) this.rootView.findViewById(ViewIds.player_controls_progress_bar);
        fullScreenButton = (ImageButton) this.rootView.findViewById(ViewIds.player_controls_full_screen_button);
        fullScreenButton.setOnClickListener(new LivePlayerClickListener(this));
    }

    protected final void hideFullScreenButton() {
        fullScreenButton.setVisibility(View.GONE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Updates on EPG changes
        epgReceiver = new LiveEpgEndReceiver(this);
        // One receiver serves both EPG broadcasts and is unregistered once in onDestroy.
        getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
        getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.liveprograms"));

        // Updates every minute
        timeTickReceiver = new LiveChannelReceiver(this);
        // ACTION_TIME_TICK arrives every minute and only reaches receivers registered at runtime.
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // Methods that use epgResolver without a null check must run after this.
        epgResolver = new EPGResolver(getActivity());

        // A missing "fullScreen" argument means embedded.
        if (getArguments().getBoolean("fullScreen", false)) {
            playerMode = PlayerMode.FULL_SCREEN_FIXED;
        } else {
            playerMode = PlayerMode.EMBEDDED;
        }

        embedded = getArguments().getBoolean("embedded", embedded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_player_live, container, false);
        rootView.setOnTouchListener(new SwipeTouchListener(this));
        fullscreenTarget = (FrameLayout) container;
        setupPlayerViews();
        videoFrame = (FrameLayout) rootView.findViewById(ViewIds.live_player_user_interface);
        initViews();
        showLoading(true);
        setupControlBar();
        setupQualityPopover();
        setupVolumeButton();
        uiHandler = new Handler();
        decorView.setOnSystemUiVisibilityChangeListener(this);

        if (getArguments() != null) {
            channelId  = getArguments().getInt("channelId", -1);
        }

        channelList = (ChannelListView) rootView.findViewById(ViewIds.list_channel);
        // Same 16:9 player height as in showPlaybackFrame, minus the title and controls bars.
        int listSize = (int) (ScreenUtils.getScreenWidth(getActivity()) / 1.78) - getMiniguideHeight() - getControlsHeight();
        channelList.setListSize(listSize);
        channelList.setListener((ChannelListener) getActivity());
        channelList.setSelectedPosition(0);
        
        // The id read from the arguments is captured for the channel list listener.
        final int id = channelId;

        if (channelList != null) {
            Class resultType = new ArrayList<>().getClass();
            GVPClient.getOfflineSpiceManager().execute(new OfflineSpiceRequest(new LiveChannelsRequest(this, resultType)), new LiveChannelsListener(this, id));
        }

        if (PlayerMode.FULL_SCREEN_FIXED.equals(playerMode)) {
            hideFullScreenButton();
            onFullscreenFixed();
        } else {
            showPlaybackFrame();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters what onCreate registered, on the same activity.
        getActivity().unregisterReceiver(epgReceiver);
        epgReceiver = null;

        getActivity().unregisterReceiver(timeTickReceiver);
        epgReceiver = null;

        stopOrientationTracker();
        orientationTracker = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopOrientationTracker();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming restarts the tracker and playback. onPause only stops the tracker.
        startOrientationTracker();

        showSystemUi();
        playCurrentChannel();
    }
}
