/*
 * Plays one video-on-demand item in a fixed full-screen player. onCreate decodes the item from the
 * fragment's JSON argument, and preparePlayback then walks a fixed chain of gates: playback
 * restrictions, user lookup, the parental pin, media URLs, the resume position, DRM start and
 * play. Session listeners, dialogs and lifecycle callbacks re-enter that chain through
 * resumePlayback, so fields such as position, resumeRequested, pendingStop and pinVerified carry
 * progress between steps. Once the player reports it has started, the track menu is filled and a
 * one-second ticker updates the seek bar, tags the movie as watched and closes the player near the
 * end. The static helpers take the fragment as an argument so the separate listener classes can
 * drive it.
 */
package com.melvero.mca.go.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.config.SessionPrefs;
import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackType;
import com.melvero.mca.go.widgets.popover.track.TrackPopover;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.movie.GetMediaUrlRequest;
import com.melvero.mca.gvpclient.request.playback.GetMovieResumeDataRequest;
import com.melvero.mca.gvpclient.request.playback.PlaybackHeartBeatVoD;
import com.melvero.mca.gvpclient.request.playback.SetMovieResumeDataRequest;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;
import com.melvero.mca.gvpclient.request.user.GetUserRequest;
import com.melvero.mca.gvpclient.request.user.TagProductRequest;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.core.track.types.StreamType;
import com.melvero.mca.player.util.PlaybackRestrictions;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

public class VoDPlayerFragment extends PlayerFragment {

    // Constants
    static final String TAG = VoDPlayerFragment.class.getSimpleName();

    // Player State

    private int audioTrackIndex = -1;
    /**
     * Lock flag consulted by canHideControls; while it is true the controls stay on screen.
     */
    private boolean isLocked;
    @Override
    protected final boolean canHideControls() {
        // Controls may auto-hide only while the movie is still running and the screen is not
        // locked.
        return !isFinished && !isLocked;
    }

    // User

    User user;

    // Content

    SimpleItem item; // Item being played.

    @Override
    protected final List<? extends Video> getVideos() {
        // Returns an empty list rather than null when no item was decoded, so callers can iterate
        // without a check.
        return (item != null) ? item.getPlayableVideos() : new ArrayList<Video>();
    }

    @Override
    protected final void updateControls() {
        super.updateControls();
        // Shares canHideControls with auto-hiding, so the track popover is closed whenever the
        // control bar itself is allowed to disappear.
        if (canHideControls() && trackMenu != null) 
        	trackMenu.dismiss();
    }

    // Worker Threads
    
    Handler handler; // Handler used to schedule and cancel position updates at regular intervals.

    // Playback
    
    private long duration = 0L; // Player duration in milliseconds.
    /**
     * Lets onResume skip its first call, because onCreateView has already started preparation by
     * then.
     */
    private boolean firstResume = true;
    
    /**
     * Compared against the remaining time in getResumeTime. Loaded in onCreate with a default of
     * 10.
     */
    private int resumeEndThreshold; // Minimum remaining playback time for resume to trigger (in seconds).
    /**
     * Compared against the current second in updateProgress. Loaded in onCreate with a default of
     * 60.
     */
    int watchedStartOffset; // Playback time (in seconds) after which the movie is tagged as watched.
    /**
     * Also read by onLoading and preparePlayback. It stops automatic pauses and changes how
     * playback restarts after a user pause.
     */
    boolean pendingStop = false; // True when the playback was stopped by the user.

    // Pinned Item / Pin
    
    boolean isWatched;       // True if the current item (asset) is watched.
    /**
     * Flipped by pausePlayback and resumePlayback. togglePlayPause reads it to decide which of the
     * two to call.
     */
    boolean isPlaying = true; // True while the playback is running.
    /**
     * Selects which prompt showPinDialog shows: none yet, one or two, or three and more.
     */
    int pinAttempts = 0;     // Number of rejected pin entries.
    /**
     * Set as soon as a four-digit pin is typed. While it is true, preparePlayback stops asking for
     * the pin.
     */
    boolean pinVerified = false;
    /**
     * Last pin the user typed. It is sent with the media URL request and the pin check.
     */
    String enteredPin = null;

    // Finish

    boolean isFinished = false;  // True when the playback has finished; stops the progress updates.
    
    // Resume
    
    long position = 0L;         // Last known player position, in milliseconds.
    /**
     * Until this is true, preparePlayback fetches resume data, startPlayback will not seek and
     * saveResumeData sends nothing.
     */
    boolean resumeRequested = false;  // True once the resume position has been resolved.

    /** The dialog asking the user to resume or restart the playback. */
    AlertDialog resumeDialog;

    @Override
    public final void onLoading() {
        // Pauses the player while a loading state is shown, unless the user already stopped it; in
        // that case the pause is left as the user set it.
        super.onLoading();
        if (!pendingStop && player != null && player.isPlaying()) {
        	player.pause();
        }
    }

    // Text Tracks (Subtitles and Dubbing Tracks)
    
    private boolean subtitlesLoaded = false;
    /**
     * Holds -1 for "no subtitles". Kept even when the player is not ready, so onPlaybackStarted
     * can apply it again.
     */
    private int subtitleIndex = -1;
    
    // Labels
    
    @Override
	protected final void sendEvent(EventType type, String deviceId) {
    	// Sends only when an activity, a player and an item exist and shouldSendEvent allows this
    	// type.
    	if (getActivity() != null && player != null && item != null && shouldSendEvent(type)) {
    		int id = item.id;
	        int selectedIndex = player.getSelectedIndex();
	        // When no video is selected yet (index below zero), the video id is reported as 0.
	        int videoId = (selectedIndex >= 0) ? item.getPlayableVideos().get(selectedIndex).getId() : 0;
	        
	        // Integer division truncates milliseconds, so 125,900 ms is reported as 125 seconds.
	        long posInSecs = position / 1000L;
	        AnalyticsTracker.trackVodPlay(getActivity(), type, deviceId, id, videoId, posInSecs);
	        // Records the last event sent; shouldSendEvent has this value available for later
	        // calls.
	        lastEvent = type;
        }
    	
    }

    // Track Menu (Subtitles and Dubbing Tracks)

    TrackPopover trackMenu;

    // Buttons
    
    private ImageButton subtitlesButton; // Button to show the track menu.

    // Subtitles

    private TextView subtitleText;  // The widget used to display subtitles (text).

    // Handlers

    public static VoDPlayerFragment newInstance(String json) {
        // Instantiate a new fragment
        VoDPlayerFragment fragment = new VoDPlayerFragment();

        // Set arguments
        Bundle args = new Bundle();
        // onCreate reads the JSON back under this same key; the two must match.
        args.putString("simpleItem", json);
        fragment.setArguments(args);

        // Retain the new fragment
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * Created in onResume and unregistered and cleared in onPause, so at most one registration
     * exists at a time.
     */
    private BroadcastReceiver headsetReceiver;
    
    //===========================================================
    // Fragment Lifecycle (Android)
    //===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both thresholds are read once per instance from app settings, with defaults of 60 and 10
        // seconds.
        watchedStartOffset = AppSettings.getIntPref(getActivity(),
                "key_edittext_player_watched_start_offset", 60);
        resumeEndThreshold = AppSettings.getIntPref(getActivity(),
                "key_edittext_player_resume_end_threshold", 10);

        playerMode = PlayerMode.FULL_SCREEN_FIXED;

        // Retrieve the item to play from the given arguments
        item = SimpleItem.fromJSON(getArguments().getString("simpleItem"));

        // Has it been watched? (recently watched or tagged as watched)
        if (item != null) {
            // Counts as watched if the item is in the locally recorded watched set or already
            // carries the WATCHED tag. This stops updateProgress from tagging it again.
            isWatched = SimpleItem.isWatchedMovie(item.id)
                    || item.isTagged(TagType.WATCHED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view.
        rootView = inflater.inflate(LayoutIds.fragment_player_vod, container, false);
        // Assumes the container is a FrameLayout; the cast throws if the fragment is attached to
        // any other ViewGroup.
        fullscreenTarget = (FrameLayout) container;

        // Set the OnTouchListener to display the controls and TitleBar.
        rootView.setOnTouchListener(new VoDTouchListener(this));

        // Initialize the common views
        initViews();
        // Must run before setupControlBar and the lookups that follow, because it binds
        // subtitleText in the freshly inflated rootView.
        setupPlayerViews();

        videoFrame = (FrameLayout) rootView.findViewById(ViewIds.vod_player_user_interface);

        // Setup the UI: playback controls, track menu and subtitles.
        setupControlBar();

        // Change the visibility of the controls.
        updateControlsState();

        // Put the TitleBar fields.
        SimpleItem textData = item;
        if (titleText != null) {
            // The title is filled only when the title bar exists in the layout.
            titleText.setTitleText(textData);
        }

        // Setup Title
        setupMiniguide(false);
        
        // Get a Handle on the main thread to schedule UI actions.
        uiHandler   = new Handler();
        // Both handlers are created before preparePlayback, because scheduleProgressUpdate posts
        // through handler and would fail on null.
        handler = new Handler();

        // Listen to system UI visibility changes.
        decorView.setOnSystemUiVisibilityChangeListener(this);

        // Listeners for control actions
        setupQualityPopover();
        setupVolumeButton();

        // Start playing the movie.
        preparePlayback();

        // Setup the view.
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and cleared so none outlives the fragment.
        super.onDestroy();

        // Cancel dialogs
        dismissNeverConfiguredDialog();
        dismissPinDialog();
        if (resumeDialog != null) {
            resumeDialog.dismiss();
            resumeDialog = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing first stores the current player position in position. saveResumeData then
        // reports that fresh value through getResumeTime.
        pausePlayback();
        saveResumeData();

        // Call super implementation
        super.onPause();

        // Unregister the BroadcastReceiver
        if (getActivity() != null && headsetReceiver != null) getActivity().unregisterReceiver(headsetReceiver);
        headsetReceiver = null;
        
        // Remove any pending callbacks
        handler.removeCallbacks(progressTicker);
    }

    @Override
    public void onResume() {
        // Call super implementation
        super.onResume();

        //Register the BroadcastReceiver
        headsetReceiver = new HeadsetPlugReceiver(this);
        // Listens for headset plug and unplug broadcasts only while the fragment is resumed.
        getActivity().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // On later resumes, restore the playback.
        if (!firstResume) {
            // The first resume is skipped because onCreateView already called preparePlayback.
            // Later resumes restart playback after an onPause.
            resumePlayback();
        }
        firstResume = false;
    }
    
    //===========================================================
    // Main Runnable
    //===========================================================

    private final Runnable progressTicker = new VoDProgressRunnable(this);

    //===========================================================
    // Control Logic and Listeners
    //===========================================================

    /** Seek Bar Listener */
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /** Seek Bar */
    SeekBar seekBar;

    /** Play/Pause Button */
    private ImageButton playPauseButton;

    @Override
    protected final void setupControlBar() {
        super.setupControlBar();

        // Setup the play/pause button
        playPauseButton = (ImageButton) rootView.findViewById(ViewIds.player_controls_playback_button);
        // The same listener handles both play and pause. It ends in togglePlayPause, which reads
        // isPlaying.
        playPauseButton.setOnClickListener(new VoDClickListener(this));

        // Listen to changes in the seek bar
        seekBarListener = new VoDSeekBarListener(this);

        // Setup the seek bar
        seekBar = (SeekBar) rootView.findViewById(ViewIds.player_controls_seek_bar);
        if (getActivity() != null) {
        	// Vertical padding is a quarter of the control bar height on each side. A 48 px bar
        	// gives 12 px above and below the seek bar.
        	int margin = getActivity().getResources().getDimensionPixelSize(DimenIds.height_player_controls) /4;
        	seekBar.setPadding(0, margin, 0, margin);
        }
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Button showing the track popover menu (audio and subtitles).
        subtitlesButton = (ImageButton) rootView.findViewById(ViewIds.player_controls_subtitles_button);

        // Setup the track menu
        trackMenu = new TrackPopover(getActivity());
        // Selections made in the popover end up in onTrackSelected, which routes them by track
        // type.
        trackMenu.setListener(new VoDAudioSubtitleClickListener(this));

        // Setup the subtitles button
        subtitlesButton.setOnClickListener(new VoDTrackMenuClickListener(this));
    }

    @Override
    protected final void setupPlayerViews() {
        super.setupPlayerViews();
        subtitleText = (TextView)rootView.findViewById(ViewIds.text_subtitle_player);
        // The subtitle view stays visible; hiding subtitles is done by clearing its text in
        // setSubtitleTrack.
        subtitleText.setVisibility(View.VISIBLE);
    }
    
    //===========================================================
    // Heartbeat Request Builder
    //===========================================================
    
    @Override
    protected final GVPRequest<Boolean> createRequest(GVPSession session) {
        // Stays null unless there is an item, a player and a selected video index, so no heartbeat
        // is built before a video is chosen.
        PlaybackHeartBeatVoD heartbeat = null;
        if (item != null && (player != null) && (player.getSelectedIndex() >= 0)) {
            final String itemId = String.valueOf(item.id);
            final String videoId = String.valueOf(item.getPlayableVideos().get(player.getSelectedIndex()).getId());
            // The source product id is sent only for subscription or playlist sources; any other
            // source is reported as "0".
            final String productId = (item.canWatch.sourceProductType == ProductType.SUBSCRIPTION.value() || item.canWatch.sourceProductType == ProductType.PLAYLIST.value()) ?
                    String.valueOf(item.canWatch.sourceProductId) : "0";
            // Create the movie heartbeat watch request
            final int interval = session.getGvpConfiguration().getInstanceSettings().playbackHeartbeatInterval;
            // Sends the resume time, in seconds, or -1 near the end, as computed by getResumeTime.
            heartbeat = new PlaybackHeartBeatVoD(session, itemId, videoId, productId, String.valueOf(interval), getResumeTime());
        }
        return heartbeat;
    }
    
    //===========================================================
    // Player
    //===========================================================
    
    @Override
    public final void onPlaybackStarted() {
        // Seeks to the stored position and records the duration before the track menu and ticker
        // are set up, so progress and resume time use real values.
        super.onPlaybackStarted();

        // Proceed when the player is ready.
        if (player != null) {

            // Position the player on the previously known position.
            startPlayback(position);

            duration = player.getDuration();
        }
        // Cleared only after startPlayback has chosen between PLAY and RESUME.
        this.started = false;

        hideLoading();

        // Fill the track menu (dubbings and subtitles)
        if (player != null && player.isPlayerReady() && trackMenu != null) {
            // Populate the track menu with dubbing tracks and subtitle tracks.
            trackMenu.clear();

            // Fill the dubbing list
            final List<TrackInfo> allTracks = player.getAudioTracks();
            // Audio entries use the player's own track ids as popover ids, and onTrackSelected
            // passes those ids back to setAudioTrack.
            final List<PopoverItem> audioTracks = filterTracksByType(allTracks, com.melvero.mca.track.types.TrackType.AUDIO);
            if (audioTracks.size() > 0) {
                trackMenu.addHeader(getActivity().getResources().getString(StringResources.player_audio));
                for (PopoverItem track : audioTracks) {
                    trackMenu.addItem(track);
                }
                // Passes the chosen audio index to removeItems; when none has been chosen yet
                // (index below zero), the first listed audio track's id is passed instead.
                if (audioTrackIndex >= 0) {
                    trackMenu.removeItems(audioTrackIndex, TrackType.TYPE_AUDIO);
                } else {
                    // The id is unboxed to long and then narrowed to int.
                    trackMenu.removeItems((int) (long) audioTracks.get(0).id, TrackType.TYPE_AUDIO);
                }
            }

            // Fill the subtitles list
            final List<PopoverItem> subtitleTracks = filterTracksByType(allTracks, com.melvero.mca.track.types.TrackType.SUBTITLE);
            // The subtitle section appears if the stream has subtitle tracks or the item lists
            // external subtitle files.
            if (subtitleTracks.size() > 0 || item.subtitles.size() > 0) {
                trackMenu.addHeader(getActivity().getResources().getString(StringResources.player_subtitles));
                // The "no subtitles" entry uses id -1, the same value setSubtitleTrack treats as
                // none.
                trackMenu.addItem(new PopoverItem(TrackType.TYPE_SUBTITLE, -1, getString(StringResources.player_no_subtitles_action_item)));
                // External subtitles win over embedded ones. Their popover ids are list positions
                // in item.subtitles, which setSubtitleTrack later uses to pick the URL.
                if (subtitlesLoaded || item.subtitles.size() > 0) {
                    for (int i=0; i<item.subtitles.size(); i++) {
                        String sub = item.subtitles.get(i).language.title;
                        if (sub != null) {
                            // Keeps only the text before the first hyphen. For example,
                            // "English-CC" is shown as "English".
                            sub = sub.split("-")[0];
                        }
                        trackMenu.addItem(new PopoverItem(TrackType.TYPE_SUBTITLE, i, sub));
                    }
                    // Once set, setSubtitleTrack treats any index other than -1 as an external
                    // file to download rather than an embedded track.
                    subtitlesLoaded = true;
                } else {
                    for (PopoverItem track : subtitleTracks) {
                        trackMenu.addItem(track);
                    }
                }
                trackMenu.removeItems(subtitleIndex, TrackType.TYPE_SUBTITLE);
            }

            // Put the right icon if subs are available
            if (subtitleTracks.size() > 0 || item.subtitles.size() > 0) {
                // The button shows the subtitles icon when any subtitles exist, and the audio icon
                // otherwise.
                subtitlesButton.setImageDrawable(getResources().getDrawable(DrawableIds.subtitles));
            } else {
                subtitlesButton.setImageDrawable(getResources().getDrawable(DrawableIds.audio));
            }

            // Show the button if there is dubbing or subtitles
            if (audioTracks.size() > 0 || subtitleTracks.size() > 0 || item.subtitles.size() > 0) {
                // The button is only ever made visible here; if no tracks exist, it keeps whatever
                // visibility the layout gives it.
                subtitlesButton.setVisibility(View.VISIBLE);
            }
        }

        // Starts the ticker, applies the stored subtitle and audio choices, and refreshes the
        // progress controls at once instead of waiting a second.
        scheduleProgressUpdate();
        setSubtitleTrack(subtitleIndex);
        setAudioTrack(audioTrackIndex);
        updateProgress(this);
    }

    @Override
    protected final void restartPlayer() {
        // Restarting goes through the full preparation chain, including the gates already passed,
        // which their flags now let through.
        resumePlayback();
    }

    private void showPlaybackBlockedError() {
        showErrorResource(StringResources.player_error_playback);
    }

    /**
     * Each call checks its conditions from the top and handles only the first one that applies.
     * Every async step and dialog leads back here through resumePlayback or preparePlayback, until
     * a step finally plays.
     */
    final void preparePlayback() {
        Activity activity = getActivity();
        if (activity != null && item != null) {
            // A value of zero or more is the id of a playable video whose URL is still unknown;
            // that video is resolved before playback continues.
            int idFirstPlayableVideoWithUnknownUrl = item.getIdFirstPlayableVideoWithUnknownUrl();
            if (player == null) {
                player = new MediaPlayerController(activity, this);
            }
            // Checked before anything is requested. A user-initiated stop bypasses the check.
            if (PlaybackRestrictions.isPlaybackBlocked(getActivity()) && !pendingStop) {
                showPlaybackBlockedError();
            } else if (user == null) {
                // Retrieve the user first
                GVPClient.getGVPSession(getActivity(), new VoDSessionRetryListener(this));
            } else {
                // Warn once when the parental pin has never been configured
                if (user.isFirstUse(PinType.PARENTALCONTROL)) {
                    // Reads a local preference flag so the "pin never configured" warning appears
                    // at most until it is recorded.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("paytvsessionfile", 0);
                    if (sharedPreferences == null
                            || !sharedPreferences.getBoolean("key_parental_pin_never_configured_asked", false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(StringResources.dialog_title_player_parental_pin_never_configured);
                        builder.setMessage(StringResources.dialog_message_player_parental_pin_never_configured);
                        builder.setPositiveButton(StringResources.dialog_button_ok, new VoDNeverConfiguredOkListener(this));
                        builder.setOnCancelListener(new VoDNeverConfiguredCancelListener(this));
                        neverConfiguredDialog = builder.create();
                        neverConfiguredDialog.show();
                        // Stops here; the dialog's OK or cancel listener either re-enters
                        // preparation or closes the player.
                        return;
                    }
                }
                // The pin is required when parental control is on, the item's age rating is at
                // least the user's minimum, and no pin has been entered yet in this instance.
                if (user.isEnabled(PinType.PARENTALCONTROL) && item.ageRating.age >= user.minimumAgeRating && !pinVerified) {
                    showPinDialog();
                } else if (idFirstPlayableVideoWithUnknownUrl >= 0) {
                    GVPClient.getGVPSession(getActivity(), new VoDSessionListener(this, idFirstPlayableVideoWithUnknownUrl));
                } else if (!resumeRequested) {
                    // Runs once media URLs are known but the resume position has not been resolved
                    // yet.
                    GVPClient.getGVPSession(getActivity(), new VoDSessionFallbackListener(this));
                } else if (!player.isDrmInited()) {
                    // Starts DRM and loading through a session when the player has not been
                    // initialised yet.
                    GVPClient.getGVPSession(getActivity(), new VoDSessionPlayListener(this));
                } else if (pendingStop) {
                    scheduleProgressUpdate();
                    // After a user pause the player is restarted without seeking, because -1 fails
                    // the position check in startPlayback.
                    startPlayback(-1L);
                } else {
                    scheduleProgressUpdate();
                    player.play();
                }
            }
        }
    }

    //===========================================================
    //  Auxiliary Methods
    //===========================================================

    final int getResumeTime() {
    	// Converts milliseconds to whole seconds by integer division.
    	final long remainingTime = ((duration - position)/1000L);
        // With a duration of 5,400,000 ms and a position of 600,000 ms, 4,800 seconds remain,
        // which is above the default threshold of 10, so 600 is returned. With 5,395,000 ms only 5
        // seconds remain, so -1 is returned.
        return (remainingTime > resumeEndThreshold) ? Math.round(position/1000L) : -1;
    }

    private void setAudioTrack(int index) {
        // Stored even when the player is not ready, so onPlaybackStarted can apply it later. A
        // negative index selects nothing.
        audioTrackIndex = index;
        if (this.player != null && this.player.isPlayerReady() && audioTrackIndex >= 0) {
            player.selectAudioTrack(audioTrackIndex);
        }	
    }

    /**
     * Starts the playback of the movie.
     */
    private void startPlayback(long position) {
        // Seek the playback to the given position only if the resume has been requested
        if (resumeRequested && (position >= 0L)) {
            // The parameter shadows the position field; only the parameter is tested here. The
            // field decides the event below.
            player.seekTo(position);
        }

        // Start the playback.
        player.play();

        // Send the start/resume event (PLAY/RESUME)
        if ((this.position > 0L) && !started) {
            // RESUME is sent when a saved position above zero exists and the started flag is
            // clear; otherwise PLAY is sent.
            sendEvent(EventType.RESUME);
        } else {
            sendEvent(EventType.PLAY);
        }
    }

    /**
     * Sets the corresponding subtitle track to be displayed.
     * @param index The subtitle track index to select, -1 for none.
     */
    private void setSubtitleTrack(int index) {
        // Ignored entirely while the player is not ready, so the index stays at its old value and
        // onPlaybackStarted reapplies it.
        if (player != null && player.isPlayerReady()) {
            subtitleIndex = index;
            if (subtitlesLoaded && subtitleIndex != -1) {
                // When external subtitles are loaded, the index selects a file in item.subtitles
                // and its URL is downloaded into the player.
                player.addSubtitlesFromNetwork(item.subtitles.get(subtitleIndex).url, subtitleIndex);
            } else {
                // Embedded track ids, and -1 for none, go straight to the player.
                player.selectSubtitleTrack(subtitleIndex);
            }
            if (subtitleIndex == -1 && subtitleText != null) {
                // Clears any subtitle line still on screen when subtitles are switched off.
                subtitleText.setText(Html.fromHtml(""));
            }
        }
    }
    
    /**
     * Updates the progress time label.
     * @param seconds The current position of the movie, in seconds.
     */
    private void updateTimeLabel(int seconds) {
        // Display the given time as a formatted string.
        final String timeLabel = ScreenUtils.formatTime(seconds, false);
        // Shows the current position as formatted text; showSeekTime also uses this while the user
        // drags the seek bar.
        setStartTime(timeLabel);
    }
    
    /**
     * Updates the icon of the play/pause button in the player controls.
     * @param isPlaying True if the player is in the playing state. False otherwise.
     */
    private void updatePlayPauseIcon(boolean isPlaying) {

        // Select the corresponding button drawable
        if (isPlaying) {
            // While playing, the button shows the pause action; otherwise it shows play.
            this.playPauseButton.setImageResource(DrawableIds.pause);
        } else {
            this.playPauseButton.setImageResource(DrawableIds.play_controls);
        }
    }

    /**
     * Pauses the playback, remembering the current position.
     */
    final void pausePlayback() {
        // Position is captured only after DRM initialisation, so an early pause keeps the last
        // stored value.
        if (player != null && player.isDrmInited()) {
            handler.removeCallbacks(progressTicker);
            position = player.getCurrentPosition();
            player.pause();
        }
        // The flag and icon are updated even when no player is running, so the UI reflects the
        // user's choice.
        isPlaying = false;
        updatePlayPauseIcon(isPlaying);
    }

    /**
     * Resumes the playback.
     */
    final void resumePlayback() {
        isPlaying = true;
        updatePlayPauseIcon(isPlaying);
        // Shows the loading state and then re-runs the preparation chain instead of calling play
        // directly.
        showLoading(false);
        preparePlayback();
    }

    /**
     * Schedules the next progress update in one second.
     */
    final void scheduleProgressUpdate() {
        // Any pending tick is removed first, so repeated calls keep a single ticker one second
        // ahead.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 1000L);
    }

    /**
     * Saves the resume position of the movie, once it has been resolved.
     */
    final void saveResumeData() {
        // Nothing is saved until a resume decision exists, so an earlier saved position is not
        // overwritten while the choice is still pending.
        if (resumeRequested) {
            GVPClient.getGVPSession(getActivity(), new VoDSaveResumeSessionListener(this));
        }
    }

    /**
     * Updates the progress controls, tags the movie as watched and closes the player near the end.
     */
    static void updateProgress(VoDPlayerFragment fragment) {
        // The loop ends when the player is gone or isFinished is set, because the next tick is
        // scheduled only inside this block.
        if (fragment.player != null && !fragment.isFinished) {
            if (fragment.player.isPlaying()) {
                int currentSeconds = (int) Math.floor(fragment.player.getCurrentPosition() / 1000L);
                int durationSeconds = (int) Math.floor(fragment.player.getDuration() / 1000L);
                if (durationSeconds > 0 && currentSeconds >= 0) {
                    // Closes the player when 2 seconds or fewer remain. With a duration of 5,400
                    // s, reaching 5,398 s sends STOP and stops the player.
                    if (durationSeconds - currentSeconds > 2L) {
                        fragment.seekBar.setMax(durationSeconds);
                        fragment.seekBar.setProgress(currentSeconds);
                        fragment.updateTimeLabel(currentSeconds);
                        fragment.setEndTime(ScreenUtils.formatTime(durationSeconds, false));
                        // Tags the movie after the watched offset has passed. With the default of
                        // 60, this happens on the first tick after 60 seconds.
                        if (currentSeconds > fragment.watchedStartOffset && !fragment.isWatched) {
                            // Tag the movie as watched
                            TagType type = TagType.WATCHED;
                            Boolean value = true;
                            if (!fragment.isWatched) {
                                fragment.isWatched = true;
                                // The item is recorded locally and isWatched is set before the
                                // request is sent, so the next ticks do not tag it again.
                                SimpleItem.addWatchedMovie(fragment.item.id);
                                GVPClient.getGVPSession(fragment.getActivity(), new VoDTaggedSessionListener(fragment, type, value));
                            }
                        }
                    } else {
                        // End of the movie reached
                        fragment.sendEvent(EventType.STOP);
                        ((BaseActivity) fragment.getActivity()).stopPlayer();
                    }
                }
            }
            // Stores the position only while the player is initialised, ready and playing, so
            // pauses and seeks keep the last good value.
            if (fragment.player.isDrmInited() && fragment.player.isPlayerReady() && fragment.player.isPlaying()) {
                fragment.position = fragment.player.getCurrentPosition();
            }
            fragment.scheduleProgressUpdate();
        }
    }

    static void showSeekTime(VoDPlayerFragment fragment, int seconds) {
        fragment.updateTimeLabel(seconds);
    }

    static void showTrackMenu(VoDPlayerFragment fragment, View view) {
        if (fragment.trackMenu != null && fragment.trackMenu.countItems() > 0) {
            // The popover is anchored to the pressed view, with the decor view as the window
            // reference.
            fragment.trackMenu.showRelativeTo(view, fragment.decorView);
        }
    }

    static void onTrackSelected(VoDPlayerFragment fragment, PopoverItem trackItem) {
        // Routes by popover type; the id is unboxed and narrowed to an int track index. Unknown
        // types are ignored.
        switch (trackItem.type) {
            case TYPE_SUBTITLE:
                fragment.setSubtitleTrack((int) (long) trackItem.id);
                break;
            case TYPE_AUDIO:
                fragment.setAudioTrack((int) (long) trackItem.id);
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the auto-hide first keeps the controls visible after the tap.
     */
    static void togglePlayPause(VoDPlayerFragment fragment) {
        fragment.cancelHideControls();
        // Captured before the call, because pausePlayback and resumePlayback flip isPlaying.
        boolean wasPlaying = fragment.isPlaying;
        if (fragment.isPlaying) {
            fragment.pausePlayback();
        } else {
            fragment.resumePlayback();
        }
        if (wasPlaying) {
            // A user pause sends STOP and marks pendingStop, so the next resume restarts without
            // seeking and onLoading does not pause again.
            fragment.pendingStop = true;
            fragment.sendEvent(EventType.STOP);
        } else {
            fragment.pendingStop = false;
        }
    }

    static void onPlaybackError(VoDPlayerFragment fragment) {
        if (fragment.player != null) {
            // Stops the player, clears every pending callback and message (including the ticker),
            // and shows the play icon before the error message.
            fragment.player.stopPlayer();
        }
        if (fragment.handler != null) {
            fragment.handler.removeCallbacksAndMessages(null);
        }
        fragment.isPlaying = false;
        fragment.updatePlayPauseIcon(fragment.isPlaying);
        fragment.showErrorResource(StringResources.player_error_playback);
    }

    //===========================================================
    //  Requests
    //===========================================================

    static void requestResumeData(VoDPlayerFragment fragment, GVPSession session) {
        // The response listener gets the request's method name along with the fragment.
        GetMovieResumeDataRequest request = new GetMovieResumeDataRequest(session, fragment.item.id);
        String method = request.getMethod();
        GVPClient.getSpiceManager().execute(request, new VoDResumeDataListener(fragment, method));
    }

    static void requestMediaUrl(VoDPlayerFragment fragment, GVPSession session, int videoId) {
        // The pin the user entered, possibly null, is sent with the URL request.
        GetMediaUrlRequest request = new GetMediaUrlRequest(session, fragment.item.id, videoId, fragment.enteredPin);
        String method = request.getMethod();
        // Cached for one day
        GVPClient.getSpiceManager().execute(request, request.getCacheKey(), DurationInMillis.ONE_DAY,
                new VoDMediaUrlListener(fragment, method, videoId));
    }

    static void requestTagProduct(VoDPlayerFragment fragment, GVPSession session, TagType type, Object value) {
        // Tags the current item as a movie with the given tag type and value, such as WATCHED and
        // true from updateProgress.
        TagProductRequest request = new TagProductRequest(session, ProductType.MOVIE, fragment.item.id, type, value);
        String method = request.getMethod();
        GVPClient.getSpiceManager().execute(request, new VoDRequestListener(fragment, method));
    }

    static void requestUser(VoDPlayerFragment fragment, GVPSession session) {
        GetUserRequest request = new GetUserRequest(session);
        String method = request.getMethod();
        // The user is fetched when preparePlayback finds no user yet.
        GVPClient.getSpiceManager().execute(request, new VoDUserListener(fragment, method));
    }

    static void requestPinCheck(VoDPlayerFragment fragment, GVPSession session) {
        CheckPinRequest request = new CheckPinRequest(session, PinType.PARENTALCONTROL, fragment.enteredPin);
        // Checks the entered pin against the parental-control pin.
        GVPClient.getSpiceManager().execute(request, new VoDRetryRequestListener(fragment));
    }

    static void requestSaveResumeData(VoDPlayerFragment fragment, GVPSession session) {
        // Sends getResumeTime, so a movie within the end threshold is saved as -1.
        SetMovieResumeDataRequest request = new SetMovieResumeDataRequest(session, String.valueOf(fragment.item.id),
                fragment.getResumeTime());
        String method = request.getMethod();
        // The listener receives the method name with the fragment.
        GVPClient.getSpiceManager().execute(request, new VoDErrorRequestListener(fragment, method));
    }

    /**
     * Loads the media of the item into the player, or resumes it if already loaded.
     */
    static void loadMedia(VoDPlayerFragment fragment, GVPSession session) {
        // Without a player, this falls back to preparePlayback, which creates one before going
        // through the gates again.
        if (fragment.player != null) {
            if (!fragment.player.isDrmInited()) {
                // The preferred index is set to the item's SD video before starting, along with
                // the playable URLs and session access token.
                fragment.player.setPreferredIndex(fragment.item.getSDVideoIndexInPlayableVideos());
                fragment.player.start(StreamType.MOVIE, String.valueOf(fragment.item.id), fragment.isPhone,
                        fragment.item.getPlayableUrls(), session.getAccessToken().token, fragment.videoView);
            } else {
                // When DRM is already initialised, the existing media just continues playing.
                fragment.player.play();
            }
        } else {
            fragment.preparePlayback();
        }
    }

    //===========================================================
    //  Resume Dialog
    //===========================================================

    static void startWithoutResume(VoDPlayerFragment fragment) {
        // A position of -1 makes startPlayback skip the seek, so playback begins from the start of
        // the stream.
        fragment.position = -1L;
        // Marks the resume step as resolved so preparePlayback moves past it.
        fragment.resumeRequested = true;
        fragment.preparePlayback();
    }

    static void showResumeDialog(VoDPlayerFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Passes the saved position, cast to int, to formatDuration for the message.
            builder.setMessage(fragment.getResources()
                    .getString(StringResources.dialog_message_player_resume_time,
                    ScreenUtils.formatDuration((int) fragment.position)));
            // Resume keeps the stored position, Restart resets it, and dismissing the dialog
            // closes the player.
            builder.setPositiveButton(StringResources.dialog_button_resume, new VoDDialogClickListener(fragment));
            builder.setNegativeButton(StringResources.dialog_button_restart, new VoDRestartClickListener(fragment));
            builder.setOnCancelListener(new VoDDialogCancelListener(fragment));
            fragment.resumeDialog = builder.create();
            fragment.resumeDialog.show();
        }
    }

    static void onResumeAccepted(VoDPlayerFragment fragment) {
        // Keeps the stored position, so startPlayback seeks to it.
        fragment.resumeRequested = true;
        fragment.resumePlayback();
    }

    static void onRestartChosen(VoDPlayerFragment fragment) {
        // Resets the position to zero and saves it right away, so an old resume point is replaced
        // before playback restarts.
        fragment.position = 0L;
        fragment.resumeRequested = true;
        fragment.saveResumeData();
        fragment.resumePlayback();
    }

    static void onResumeDialogCancelled(VoDPlayerFragment fragment) {
        // The dialog is cleared before the activity stops the player, so onDestroy does not
        // dismiss it again.
        if (fragment.resumeDialog != null) {
            fragment.resumeDialog.dismiss();
            fragment.resumeDialog = null;
        }
        ((BaseActivity) fragment.getActivity()).stopPlayer();
    }

    //===========================================================
    //  Track Handling
    //===========================================================

    private static List<PopoverItem> filterTracksByType(List<TrackInfo> tracks, com.melvero.mca.track.types.TrackType type) {

        // Prepare the list to be returned
        List<PopoverItem> result = new ArrayList<PopoverItem>();

        // Only tracks of the requested type are kept, in their original order, each keeping the
        // player's track id.
        for (int i = 0; i < tracks.size(); i++) {

            TrackInfo track = tracks.get(i);

            // Filter by type
            if (track.type == type) {

                // Get the track type (to be managed by the popover)
                TrackType trackType;
                // Maps the player's track type to the popover's own type enum; any other type
                // becomes TYPE_UNKNOWN.
                switch (type) {
                    case AUDIO:
                        trackType = TrackType.TYPE_AUDIO;
                        break;
                    case SUBTITLE:
                        trackType = TrackType.TYPE_SUBTITLE;
                        break;
                    default:
                        trackType = TrackType.TYPE_UNKNOWN;
                        break;
                }

                // Add the track to the result
                result.add(new PopoverItem(trackType, track.trackId, track.getDisplayLabel()));
            }
        }

        // Return the resulting list
        return result;
    }

    //===========================================================
    //  Parental Pin
    //===========================================================

    /** The dialog to be shown when a pin confirmation is required. */
    private AlertDialog pinDialog;

    /** The dialog shown when the parental pin has never been configured. */
    private AlertDialog neverConfiguredDialog;

    /**
     * Dismisses the pin dialog box if is being shown.
     */
    final void dismissPinDialog() {
        // The field is cleared after dismissal, so repeated calls do nothing.
        if (pinDialog != null) {
            pinDialog.dismiss();
            pinDialog = null;
        }
    }

    /**
     * Dismisses the never configured pin dialog box if is being shown.
     */
    final void dismissNeverConfiguredDialog() {
        // Cleared after dismissal, like the pin dialog, so onDestroy can call this without a
        // check.
        if (neverConfiguredDialog != null) {
            neverConfiguredDialog.dismiss();
            neverConfiguredDialog = null;
        }
    }

    /**
     * Asks the user for the four digit parental pin.
     */
    final void showPinDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(StringResources.dialog_title_player_parental_pin);
            // The prompt depends on failed entries: 0 gives the first prompt, 1 or 2 the retry
            // prompt, and 3 or more the other retry prompt.
            if (pinAttempts == 0) {
                builder.setMessage(StringResources.dialog_message_player_parental_pin);
            } else if (pinAttempts < 3) {
                builder.setMessage(StringResources.dialog_message_player_parental_pin_retry);
            } else {
                builder.setMessage(StringResources.dialog_message_player_parental_pin_retry_again);
            }
            EditText pinInput = new EditText(activity);
            // Numeric password input limited to four characters, matching the format check in
            // onPinEntered.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            builder.setView(pinInput);
            // OK goes to onPinEntered. Cancel, or dismissing the dialog, goes to cancelPinDialog
            // and closes the player.
            builder.setPositiveButton(StringResources.dialog_button_ok, new VoDInputDialogClickListener(this, pinInput));
            builder.setNegativeButton(StringResources.dialog_button_cancel, new VoDPinCancelClickListener(this));
            builder.setOnCancelListener(new VoDCancelListener(this));
            pinDialog = builder.create();
            pinDialog.show();
        }
    }

    /**
     * Dismisses the pin dialog and closes the player.
     */
    final void cancelPinDialog() {
        // Dismisses first so the dialog does not outlive the closed player.
        dismissPinDialog();
        ((BaseActivity) getActivity()).stopPlayer();
    }

    /**
     * Only the format is checked here: exactly four digits. A value such as "12a4" or "123" counts
     * as a failed attempt and reopens the dialog.
     */
    static void onPinEntered(VoDPlayerFragment fragment, EditText pinInput) {
        fragment.dismissPinDialog();
        fragment.enteredPin = pinInput.getText().toString();
        if (fragment.enteredPin.matches("^[0-9]{4}$")) {
            // The flag is set before any server call, and enteredPin is later sent with the media
            // URL request and the pin check.
            fragment.pinVerified = true;
            GVPClient.getGVPSession(fragment.getActivity(), new VoDSessionErrorListener(fragment));
        } else {
            fragment.pinVerified = false;
            fragment.pinAttempts++;
            fragment.showPinDialog();
        }
    }

    /**
     * Clears the pin flag so the next preparePlayback asks again, and always returns false.
     */
    static boolean resetPinVerified(VoDPlayerFragment fragment) {
        fragment.pinVerified = false;
        return false;
    }

    static void onPinCancelClicked(VoDPlayerFragment fragment) {
        fragment.cancelPinDialog();
    }

    static void onPinDialogCancelled(VoDPlayerFragment fragment) {
        fragment.cancelPinDialog();
    }

    static void onNeverConfiguredConfirmed(VoDPlayerFragment fragment) {
        // Records that the warning was shown, then re-runs preparation so the remaining gates
        // continue.
        SessionPrefs.setParentalPinAsked(fragment.getActivity(), true);
        fragment.dismissNeverConfiguredDialog();
        fragment.resumePlayback();
    }

    static void onNeverConfiguredCancelled(VoDPlayerFragment fragment) {
        // Declining the warning closes the player instead of continuing playback.
        fragment.dismissNeverConfiguredDialog();
        ((BaseActivity) fragment.getActivity()).stopPlayer();
    }
}
