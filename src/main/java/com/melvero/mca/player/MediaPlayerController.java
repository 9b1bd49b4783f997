/*
 * Drives DRM playback of a list of stream URLs chosen by index, where lower indexes serve as
 * fallbacks. start stores the URLs, token and layout and builds a SurfaceView. When the surface is
 * created, SurfaceCallback builds the player and runs DRM init on the background executor. Its
 * success makes ControllerPlayerListener call updatePlayback, which picks an index and requests
 * DRM prepare, and then open and prepare follow. Playback start sets playerReady, after which
 * play, seekTo and track selection act on the player. UI events go through PlayerUiDispatcher.
 * release stops, releases and unregisters in turn.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.core.track.types.StreamType;
import com.melvero.mca.util.Logger;
import com.melvero.mca.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerController
{

	static final String TAG = MediaPlayerController.class.getSimpleName();

	/**
	 * The activity and listener are held weakly, so the controller does not keep them alive. Every
	 * use re-reads them and may find null.
	 */
	WeakReference<Activity> activityRef;
	WeakReference<MediaPlayerListener> listenerRef;

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	private List<String> urls;

	private RelativeLayout layout;
	/**
	 * Set by play, seekTo and selectAudioTrack and cleared by the buffering onStart. While it is
	 * true, stalls are not counted toward lowering the quality.
	 */
	boolean seeking;
	boolean audioFocusPending;

	BackgroundExecutor drmManager;
	PlayerListener playerListener;
	PlayerCallback bufferListener;

	private BroadcastReceiver connectivityReceiver;
	private ActivityLifecycleWatcher lifecycleCallbacks;
	private AudioFocusListener audioFocusListener;

	PlayerControl	player;
	PlayerUiDispatcher playerUi;
	
	String selectedUrl;
	String drmToken;
	String drmContentId;
	int subtitleTrack = -1;
	int requestedSubtitleTrack = -1;
	String subtitleUrl = null;
	int currentAudioTrack = -1;
	int requestedAudioTrack = -1;
	/**
	 * The index into urls of selectedUrl, or -1 when none was found. Like the fields above, -1
	 * means none.
	 */
	int selectedVideoIndex = -1;
	/**
	 * A quality index chosen by the caller. Any value of zero or more bypasses the network-based
	 * choice.
	 */
	int requestedQualityIndex = -1;
	/**
	 * The cap set after repeated stalls on a non-mobile connection; the search then starts one
	 * index below it.
	 */
	int maxQualityIndex = -1;
	/**
	 * Set after repeated stalls on mobile data; the search on the listed network types then starts
	 * one index below it.
	 */
	int bufferFallbackIndex = -1;
	ArrayList<Long> bufferTimes;

    private int preferredIndex = -1;
    private boolean receiverRegistered = false;
    private boolean fallbackAllowed = true;
	boolean drmInited = false;
	boolean playerReady = false;
	StreamType streamType = StreamType.UNKNOWN;

	private MediaPlayerController() 
	{
	}

	public MediaPlayerController(Activity activity, MediaPlayerListener listener)
	{
		activityRef = new WeakReference<>(activity);
		listenerRef = new WeakReference<>(listener);
	}

    /**
     * Returns false when there is no player or when isPaused throws, so callers never see the
     * exception.
     */
    private boolean isPausedSafe() {
        if (player != null) {
            try {
                return player.isPaused();
            } catch (Exception ignore) {
                Logger.logError(TAG, "Exception getting isPaused value");
            }
        }
        return false;
    }

	void notifySurfaceChanged(int width, int height)
	{
		if (player != null) {
			player.notifySurfaceChanged(width, height);
		}
	}

	final PlayerControl createMediaPlayer()
	{
		return new DrmPlayer(getActivity());
	}
	
	private Activity getActivity() {
		return activityRef.get();
	}

    /**
     * The executor is bound to the current playerListener, so it has to be created after that
     * field is set, as initPlayer and init both ensure.
     */
    final void createDrmManager()
	{
		drmManager = new BackgroundExecutor(playerListener);
	}

    /**
     * Called from SurfaceCallback.surfaceCreated. It replaces both callback objects and the player
     * and builds playerUi, then attaches the surface and listeners only if creation succeeded.
     */
    final void initPlayer()
	{
		bufferListener = new ControllerPlayerCallback(this);
		playerListener = new ControllerPlayerListener(this);

		try {
			player = createMediaPlayer();
			playerUi = new PlayerUiDispatcher(activityRef.get(), listenerRef.get());
		} catch (Exception e) {
			Logger.logErrorWithThrowable(TAG, "error creating the media player!", e);
			playerListener.onError(PlaybackError.GVP_PLAYER_INTERNAL_ERROR, -1, selectedUrl);
			return;
		}

		player.setDisplay(surfaceView, surfaceHolder);
		player.setPlayerListener(playerListener);
		player.setBufferingListener(bufferListener);
	}

    /**
     * Walks down from startIndex to 0 and returns the first index whose URL is not null, or -1.
     * For example, [a, null, c] started at 1 gives 0. startIndex has to be below urls.size().
     */
    private int findValidIndexBackward(int startIndex) {
        int selectedIndex = -1;
        for (int i = startIndex; selectedIndex == -1 && i >= 0; i--) {
            if (urls.get(i) != null) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
	}

    /**
     * Returns the first non-null index counting up from 0, or -1 for an empty or all-null list.
     */
    final int findLowestValidIndex()
    {
        int selectedIndex = -1;
        for (int i = 0; selectedIndex == -1 && i <= urls.size()-1; i++) {
            if (urls.get(i) != null) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    private void clearBufferTimes() {
        if (bufferTimes != null) {
            bufferTimes.clear();
        }
    }

    /**
     * Asking again for the index that is already playing only re-announces the track as not
     * manual. Any other request is stored and the selection runs again.
     */
    public final void updatePlaybackWithQuality(int quality)
	{
		if (quality == selectedVideoIndex && isPlaying()) {
			playerUi.dispatchTrackChanged(selectedVideoIndex, selectedUrl, false);
		} else {
            requestedQualityIndex = quality;
			updatePlayback();
		}
	}

	private void removeViews()
	{
		if (layout != null) {
			layout.removeAllViews();
		}
	}

    /**
     * Chooses an index, announces a URL change, and then either starts DRM preparation, resumes,
     * or re-announces the start. With no URL it stops the player and reports an error.
     */
    public final void updatePlayback()
	{
		String previousUrl = selectedUrl;

		// select an index if available
        int currentIndex = -1;
		// With no activity or an empty list the index stays -1, which leads to the error branch
		// further down.
		if (activityRef.get() != null && urls.size() > 0) {
			if (requestedQualityIndex >= 0) {
				// The request is clamped to the last index. For example, a request of 7 with four
				// URLs starts the search at 3 and walks down past null entries.
				currentIndex = findValidIndexBackward(Math.min(requestedQualityIndex, urls.size() - 1));
			} else {
				int networkType = NetworkUtils.getNetworkType(activityRef.get());
				// Network type codes 0 and 2 to 7 take the fallback path below, and every other
				// code takes the default path.
				switch (networkType)
				{
					case 0:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						// start below the buffering fallback index, else at the lowest valid index
						if (bufferFallbackIndex != -1) {
                            // For example, a fallback index of 3 searches from 2, and a fallback
                            // of 0 searches from 0.
                            int seed = bufferFallbackIndex > 0 ? bufferFallbackIndex-1 : 0;
                            currentIndex = findValidIndexBackward(seed);
                        } else {
                            currentIndex = findLowestValidIndex();
                        }
						break;

					default:
                        // A live stream with fallback disabled always takes the lowest valid
                        // index.
                        if (streamType == StreamType.LIVE && !fallbackAllowed) {
                            currentIndex = findLowestValidIndex();
                        } else {
                            int seed;
                            if (maxQualityIndex != -1) {
                                seed = maxQualityIndex > 0 ? maxQualityIndex - 1 : 0;
                            } else if (preferredIndex != -1) {
                                // The preferred index is clamped to the last index. For example, a
                                // preference of 9 with five URLs searches from 4.
                                seed = preferredIndex <= urls.size() - 1 ? preferredIndex : urls.size() - 1;
                            } else {
                                seed = urls.size() - 1;
                            }
                            currentIndex = findValidIndexBackward(seed);
                        }
						break;
				}
			}
		}

		// select a URL based on currentIndex
		selectedVideoIndex = currentIndex >= 0 ?  currentIndex : -1;
        selectedUrl = currentIndex >= 0 ? urls.get(currentIndex) : null;

		// A previous URL of null, as after start, marks the change as manual. A changed URL clears
		// playerReady so that the new URL is prepared.
		if (previousUrl == null || !previousUrl.equals(selectedUrl)) {
			boolean manualChange = previousUrl == null;
            playerUi.dispatchTrackChanged(selectedVideoIndex, selectedUrl, manualChange);
            playerReady = false;
        }

		if (selectedUrl != null) {
			// A released player needs a new surface, whose creation runs DRM init again.
			if (player.isReleased()) {
				createSurface();
			}

            // The stall history is cleared and the current stream is stopped before DRM_PREPARE is
            // queued. onDrmPrepared then opens and prepares selectedUrl.
            if (!playerReady) {
                clearBufferTimes();
                if (isPlaying() || isPausedSafe()) {
                    stopPlayer();
                }
                drmManager.execute(activityRef.get(), this, PlayerOperation.DRM_PREPARE, drmContentId, selectedUrl, drmToken);
            } else if (isPausedSafe()) {
                resumePlayback();
            } else {
                playerUi.dispatchPlaybackStarted();
            }
        } else {
			Logger.logError(TAG, "[updatePlayback] no content URL!!");
			stopPlayer();
			playerUi.dispatchError(PlaybackError.GVP_PLAYER_INTERNAL_ERROR, 404);
		}
	}

	/**
	 * Keeps exactly one lifecycle watcher registered, registers the connectivity receiver, and
	 * replaces the layout's views with a new SurfaceView whose callback builds the player. layout
	 * must already be set by start.
	 */
	private void createSurface() {
		Activity activityForSurface = activityRef.get();
		if (activityForSurface != null) {
			if (lifecycleCallbacks != null) {
				activityForSurface.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			}
			lifecycleCallbacks = new ActivityLifecycleWatcher(activityForSurface, this);
			activityForSurface.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		registerConnectivity(activityRef.get());

		removeViews(); 

		Activity activity = activityRef.get();
		surfaceView = new SurfaceView(activity); 
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGB_888);
		surfaceHolder.addCallback(new SurfaceCallback(this));

        // Only SDK levels below KitKat put the surface in the media overlay layer.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			surfaceView.setZOrderMediaOverlay(true);
		}
		layout.addView(surfaceView);
		surfaceView.requestFocus();
	}

	/**
	 * Registers at most once, and only for the activity the controller still holds. The receiver
	 * object is reused across registrations.
	 */
	final void registerConnectivity(Activity activity)
	{
		if (!receiverRegistered && activityRef.get() != null && activityRef.get() == activity) {
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver(this);
            }
            activityRef.get().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
	}

    /**
     * Release drm resources.
     */
    public final void releaseDrm()
    {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(false);
        }

        if (player != null && !player.isReleased()) {
            if (surfaceHolder != null) {
                player.setDisplay(null, null);
            }
            drmManager.execute(activityRef.get(), this, PlayerOperation.DRM_RELEASE, drmContentId, selectedUrl, drmToken);
        }
    }

	/**
	 * Mirrors registerConnectivity. It unregisters only when registered and only for the same
	 * activity.
	 */
	final void unregisterConnectivity(Activity activity)
	{
		if (receiverRegistered && activityRef.get() != null && activityRef.get() == activity) {
			activityRef.get().unregisterReceiver(connectivityReceiver);
			receiverRegistered = false;
		}
	}

    private void resumePlayback() {
        if (player != null) {
            player.resume();
        }
    }

	final String getCurrentUrl()
	{
		return selectedUrl;
	}

	public final void setSubtitle(String subtitleURL, int idx)
	{
		player.setSubtitleSource(subtitleURL);
		// Setting both the current and the requested track means a later selectSubtitleTrack with
		// the same index does nothing.
		subtitleTrack = requestedSubtitleTrack = idx;
	}

	/**
	 * The download is queued only when the index differs from the current one. subtitleTrack is
	 * set at once, so repeating the call for the same index does not queue it again.
	 */
	public final void addSubtitlesFromNetwork(String subtitleUrl, int idx)
	{
		requestedSubtitleTrack = idx;
		if (activityRef.get() != null && subtitleTrack != requestedSubtitleTrack) {
			drmManager.execute(activityRef.get(), this, PlayerOperation.DOWNLOAD_SRT, "addSubtitlesTrackFromNetwork", subtitleUrl, drmToken);
			subtitleTrack = idx;
		}
	}

	/**
	 * The request is always stored for onPlaybackStarted to reapply. It is applied now only after
	 * DRM init, with the player ready, and when it differs from the current track. Zero or more
	 * selects an embedded track, and -1 clears subtitles and forgets the external URL.
	 */
	public final void selectSubtitleTrack(int track)
	{
		requestedSubtitleTrack = track;
		if (player != null && drmInited && playerReady && requestedSubtitleTrack != subtitleTrack) {
			if (requestedSubtitleTrack >= 0) {
				player.selectSubtitleTrack(requestedSubtitleTrack);
			} else if (requestedSubtitleTrack == -1) {
				player.clearSubtitle();
				subtitleUrl = null;
			}
			subtitleTrack = requestedSubtitleTrack;
		}
	}

	public final void selectAudioTrack(int track)
	{
		requestedAudioTrack = track;

		if (player != null && drmInited && playerReady && requestedAudioTrack != currentAudioTrack && requestedAudioTrack >= 0) {
			
			// Marked as seeking so that the buffering caused by the switch is not counted as a
			// stall.
			seeking = true;
			player.selectAudioTrack(track);

		}
	}

	/**
	 * Does nothing unless the activity, URLs, token and layout are all present. Setting
	 * selectedUrl to null makes the next selection count as manual.
	 */
	public final void start(StreamType type, String assetId, boolean enableFallback, List<String> urls, String gsimDrmToken, RelativeLayout viewLayout)
	{
		// DRM and streaming url setup
		if (activityRef.get() != null && urls != null && gsimDrmToken!= null && viewLayout != null) {
			streamType = type;
            fallbackAllowed = enableFallback;

			drmContentId = assetId;

			// PLAYER data
			this.urls = urls;
			drmToken = gsimDrmToken;
			layout = viewLayout;

			selectedUrl = null; // ensure bitrate selection on start
			selectedVideoIndex = -1;

			createSurface();
		}
	}

	/**
	 * The old list object is cleared before it is replaced, and then the index is chosen again.
	 */
	public final void setUrls(List<String> newUrls, String assetId)
	{
		drmContentId = assetId;

		// update the url list
		if (urls != null) {
			urls.clear();
		}
		urls = newUrls;

		updatePlayback();
	}
	
	/**
	 * Creates the player and an executor bound to the caller's listener, then queues DRM_INIT with
	 * no content data.
	 */
	public final void init(PlayerListener playerControlListener)
	{
		playerListener = playerControlListener;
		createDrmManager();
		player = createMediaPlayer();
		drmManager.execute(activityRef.get(), this, PlayerOperation.DRM_INIT, null, null, null);
	}

	/**
	 * A paused player is resumed. Otherwise the player starts only when it is ready and not
	 * playing: it first requests music-stream focus, then marks seeking and audioFocusPending so
	 * the start's buffering is not counted and is reported as pending.
	 */
	public final void play()
	{
		if (player != null) {
            if (isPausedSafe()) {
                resumePlayback();
            } else if (playerReady && !player.isPlaying()) {
                if (activityRef.get() != null) {
                    AudioManager am = (AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE);
                    if (audioFocusListener == null) {
                        audioFocusListener = new AudioFocusListener(this);
                    }
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                seeking = true;
                audioFocusPending = true;
                player.start();
            }
		}
	}

	public final void pause()
	{
		if (player != null && drmInited )
			player.pause();
	}

	public final void stopPlayer()
	{
		if (player != null) {
            try {
                // playerReady is cleared before stop, so even when stop throws, the next
                // updatePlayback prepares again.
                playerReady = false;
                player.stop();
            } catch (Exception e) {
                Logger.logError(TAG, "Exception stopping player");
            }
        }
	}

	/**
	 * Clears the state flags, stops and releases DRM, removes the views, and then unregisters the
	 * receiver, the lifecycle watcher and audio focus.
	 */
	public final void release()
	{
		drmInited = false;
		playerReady = false;
		subtitleTrack = -1;

		stopPlayer();
		releaseDrm();
		removeViews();
		unregisterConnectivity(getActivity());

		Activity activity = getActivity();
		if (activityRef.get() != null && activityRef.get() == activity) {
			activityRef.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			if (audioFocusListener != null) {
				AudioManager am = (AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE);
				am.abandonAudioFocus(audioFocusListener);
			}
		}
	}

	public final void seekTo(long pos)
	{
		// A seek to the current position is skipped. Any other seek clears the stall history.
		if (player != null && player.getPosition() != pos) {
			clearBufferTimes();
			seeking = true; // buffering caused by the seek is not counted
			player.seekTo(pos);
		}
	}

	public final long getCurrentPosition()
	{
		// Returns 0 when there is no player or when reading the position throws.
		long result = 0;
		if (player != null) {
            try {
                result = player.getPosition();
            } catch (Exception ignore) {
            }
        }
		return result;
	}

	public final long getDuration()
	{
		return player == null ? -1 : player.getDuration();
	}

	public final List<TrackInfo> getAudioTracks()
	{
		if (player != null) {
			return player.getTracks();
		}

		return new ArrayList<TrackInfo>();
	}

	public final int getSelectedIndex()
	{
		return selectedVideoIndex;
	}

	public final int getVideoWidth()
	{
		return player == null ? 0 : player.getVideoWidth();
	}

	public final boolean isPlaying()
	{
        if (player != null) {
            try {
                return player.isPlaying();
            } catch (Exception ignore) {
                Logger.logError(TAG, "Exception getting isPlayer value");
            }
        }
        return false;
	}

	public final int getVideoHeight()
	{
		return player == null ? 0 : player.getVideoHeight();
    }

	/**
	 * Used as the starting index on the default network path when no cap is set.
	 */
	public final void setPreferredIndex(int index) { preferredIndex = index; }

    public final boolean isDrmInited() { return drmInited; }

    public final boolean isPlayerReady() { return playerReady; }

    public final PlayerControl getPlayer() { return player; }

}
