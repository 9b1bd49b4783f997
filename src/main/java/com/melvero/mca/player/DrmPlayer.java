/*
 * Wraps a native OSMP player object behind PlayerControl and adds DRM device personalization,
 * rights acquisition for a downloaded copy of the asset, and audio/subtitle track listing. The
 * usual call order is: construct, initDrmForActivity (personalize and initialize the player engine
 * once), optionally initDrm (cache the asset and acquire rights), open (record the URL and
 * buffering time), prepare (open the source asynchronously with hardware or software decoders),
 * then start. The package-private notify methods forward buffering, completion and error events to
 * listeners held only by weak references. Errors become PlaybackError values, and the cached local
 * files are deleted. reset destroys the player for good.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivolor.drmdlc.api.DxDrmDlc;
import com.brivolor.drmdlc.api.IDxDrmDlc;
import com.brivolor.drmdlc.api.exceptions.DrmException;
import com.brivolor.vodx.VODXPlayerImpl;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.core.track.types.StreamType;
import com.melvero.mca.track.types.TrackType;
import com.melvero.mca.util.FileUtils;
import com.melvero.mca.util.Logger;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DrmPlayer implements PlayerControl {
	/**
	 * Static, so shared by every instance and overwritten by each constructor; initDrmForActivity
	 * passes both values to device personalization. If the constructor's lookup throws, they keep
	 * the previous values or stay null.
	 */
	private static String appVersion;
	private static String customData;
	
	/**
	 * Set by setBufferingListener. notifyBufferingUpdate, notifyBufferingStart and
	 * notifyBufferingEnd call get() on it without a null check, so it has to be set before
	 * buffering events arrive.
	 */
	WeakReference<PlayerCallback> eventListener;
	
	WeakReference<Context> contextRef;
	
	static final String LOG_TAG = DrmPlayer.class.getSimpleName();
	
	private VODXPlayerImpl player;
	/**
	 * Set by setPlayerListener. onPlayerError checks this reference for null; notifyCompletion,
	 * notifyPrepared, notifyNetworkError and the catch in prepare call get() on it directly.
	 */
	WeakReference<PlayerListener> callback;
	
	/**
	 * Once set by switchToSoftwareDecoder it is never cleared here, so every later prepare closes
	 * the player and reopens with software decoders.
	 */
	boolean useSoftwareDecoder;
	int retryCount = 0;
	
	/**
	 * Guards the one-time engine initialization in initDrmForActivity; reset clears it.
	 */
	private boolean drmReady = false;
	/**
	 * Makes reset one-shot: a second call does nothing.
	 */
	private boolean released = false;
	
	private VoEventListener playerListener;
	
	private IDxDrmDlc drmManager;
	private String drmLicenseUrl;
	String sourceUrl;
	
	/** dimension, width & height for video playback */
	int videoWidth, videoHeight;

	/** dimension of the surface used for video display */
	private int surfaceHeight, surfaceWidth;
	
	private WeakReference<SurfaceView> surfaceRef;
	
	/**
	 * Cache path of the asset downloaded by initDrm. clearLocalFiles deletes it on reported errors
	 * and on reset.
	 */
	private String localFile1;
	private String localFile2;

	/**
	 * The activity is used only to read the package version name and to build the personalization
	 * JSON; any exception there is just logged.
	 */
	public DrmPlayer(Activity activity) {
		
		player = new VODXPlayerImpl();
		
		playerListener = new VoEventListener(this);
		player.setOnEventListener(playerListener);
		
		// ready is declared at the end of the class, but its false initializer runs before this
		// constructor body, so this true assignment holds.
		ready = true;
		drmReady = false;
		released = false;
		
		try {
			appVersion = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName;
			
			// Produces an object with keys OPID, DeviceManufacturer and CustomData, the last
			// holding Build.MODEL, for performPersonalization.
			JSONObject json = new JSONObject();
			json.put("OPID", "ExampleOperator");
			json.put("DeviceManufacturer", Build.MANUFACTURER);
			json.put("CustomData", Build.MODEL);
			customData = json.toString();
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "[constructor] error getting version info");
		}
	}
	
	/**
	 * Converts the OSMP details about an audio/video track into a {@link TrackInfo} so we can display this track in a list/select/etc.
	 * @param props the raw information of a track
	 * @param idx the index of the track
	 * @param type the type of the track
	 * @return <code>null</code> if this track is not meant to be listed, the track converted information elsewhere
	 */
	private static TrackInfo toTrackInfo(VOOSMPAssetProperty props, int idx, TrackType type) {
		TrackInfo result = new TrackInfo();
		result.type = type;
		result.trackId = idx;
		
		// Walks every key/value pair of the track; only language, codec and description are read,
		// and other keys are ignored.
		int trackItems = props.getPropertyCount();
		// Index defaults to the track's position. A language value "eng-2" gives label "eng" and
		// index 2; "eng" or "eng-x" gives label "eng" and index idx.
		int langExtra = idx;
		String language;
		String key;
		
		for (int i = 0; i < trackItems; i++) {
			key = props.getKey(i);
			
			if (key.equals("language")) {
				language = (String)props.getValue(i);
				result.label = language;
				if (result.label != null) {
					// label may have a suffix with a number. in this case split it!
					String[] parts = result.label.split("-");					
					result.label = parts[0];
					if (parts.length > 1) {
						try {
							langExtra = Integer.valueOf(parts[1]);
						} catch (NumberFormatException e) {
							// suffix is not a number: keep the current index
						}
					}
				}
			} else if (key.equals("codec")) {
				result.source = (String)props.getValue(i);
			} else if (key.equals("description")) {
				result.description = (String)props.getValue(i);
			}
		}
		
		// The codec comparison ignores case, so "eac3" is dropped too. Only AUDIO tracks are
		// filtered; a subtitle track keeps any codec.
		if (result.type == TrackType.AUDIO && result.source != null && result.source.equalsIgnoreCase("EAC3")) {
			result = null;	// EAC3 audio tracks are not listed
		} else {
			result.index = langExtra;
		}
		return result;
	}
	
	void notifyCompletion() {
		if (callback.get() != null) {
			callback.get().onPlaybackCompleted();
		}
	}
	
	void notifyBufferingUpdate(int percent) {
		if (eventListener.get() != null) {
			eventListener.get().onProgress(percent);
		}
	}
	
	void onVideoDimensionsChanged(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}
	
	void notifyPlayerError(VO_OSMP_CB_EVENT_ID id, int code) {
		onPlayerError(id, code);
	}
	
	/**
	 * Classifies the event id: the five listed ids map to PLAY_READY and all others to
	 * MEDIA_PLAYER. For example SRC_CB_DRM_FAIL gives PLAY_READY, while SRC_CB_DOWNLOAD_FAIL from
	 * initDrm gives MEDIA_PLAYER. With no live listener nothing is reported and the local files
	 * are kept.
	 */
	private void onPlayerError(VO_OSMP_CB_EVENT_ID id, int code) {
		Logger.logError(LOG_TAG, "[mediaPlayerOnError] eventId: " + id + " errorCode: " + code);
		
		if (callback != null && callback.get() != null) {			
			boolean isDRMError = false;
			
			switch (id) {
				case VO_OSMP_CB_LICENSE_FAIL:
				case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
				case VO_OSMP_SRC_CB_DRM_FAIL:
				case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
				case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
					isDRMError = true;
					break;
				default:
					// do nothing
					break;
			}
			
			PlaybackError error = isDRMError ? PlaybackError.PLAY_READY : PlaybackError.MEDIA_PLAYER;
			callback.get().onError(error, code, this.sourceUrl);
			
			clearLocalFiles();
		}
	}
	
	/**
	 * External subtitles (from setSubtitleSource) get a fixed bounding box, centred bottom gravity
	 * and scale 100. Embedded tracks (from selectSubtitleTrack) only get scale 65.
	 */
	private void applySubtitleStyle(boolean externalSubtitles) {
		if (externalSubtitles) {
			player.setSubtitleBoundingBox(75, 5, 95, 95);
			player.setSubtitleGravity(VO_OSMP_HORIZONTAL.VO_OSMP_CENTER, VO_OSMP_VERTICAL.VO_OSMP_BOTTOM);
			player.setSubtitleFontSizeScale(100);
		} else {
			player.setSubtitleFontSizeScale(65);
		}
	}
	
	void notifyPrepared() {
		if (callback.get() != null) {
			callback.get().onPlaybackStarted();
		}
	}
	
	void notifyNetworkError(int code) {
		if (callback.get() != null) {
			PlaybackError error = PlaybackError.NETWORK_ERROR;
			callback.get().onError(error, code, this.sourceUrl);
			clearLocalFiles();
		}
	}
	
	/**
	 * A null path is ignored, and the result of delete is not checked.
	 */
	private static void deleteLocalFile(String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * Buffering end is reported as onStart and resets retryCount; buffering start is reported as
	 * onStop.
	 */
	void notifyBufferingEnd() {
		retryCount = 0;
		if (eventListener.get() != null) {
			eventListener.get().onStart();
		}
	}
	
	void notifyBufferingStart() {
		if (eventListener.get() != null) {
			eventListener.get().onStop();
		}
	}
	
	/**
	 * Marks the next playback preparation to use the software decoders.
	 * @return always <code>true</code>
	 */
	boolean switchToSoftwareDecoder() {
		// Takes effect only on the next prepare call.
		useSoftwareDecoder = true;
		return true;
	}
	
	/**
	 * Converts the OSMP player info to {@link TrackInfo}s matching the audio tracks described
	 * @return the list converted audio tracks described.
	 */
	private List<TrackInfo> getAudioTracks() {
		// Returns null, not an empty list, when the player reports no audio tracks; getTracks
		// handles both. Tracks dropped by toTrackInfo leave no gap, and sorting uses TrackInfo's
		// natural order.
		List<TrackInfo> tracks = null;
		VOOSMPAssetProperty props;
		TrackInfo track;
		int audioTrackCount = player.getAudioCount();
		if (audioTrackCount > 0) {
			tracks = new ArrayList<TrackInfo>(audioTrackCount);
			for (int i = 0; i < audioTrackCount; i++) {
				props = player.getAudioProperty(i);
				track = toTrackInfo(props, i, TrackType.AUDIO);
				if (track != null) {
					tracks.add(track);
				}
			}			
			Collections.sort(tracks);
		}
		
		return tracks;
	}
	
	/**
	 * Converts the OSMP player info to {@link TrackInfo}s matching the captions/subtitle tracks described
	 * @return the list converted subtitle tracks described.
	 */
	private List<TrackInfo> getSubtitleTracks() {
		List<TrackInfo> tracks = null;
		VOOSMPAssetProperty props;
		TrackInfo track;
		
		// Same as getAudioTracks, but the EAC3 filter in toTrackInfo never applies to subtitles.
		int subtitleTrackCount = player.getSubtitleCount();
		if (subtitleTrackCount > 0) {
			tracks = new ArrayList<TrackInfo>(subtitleTrackCount);
			for (int i = 0; i < subtitleTrackCount; i++) {
				props = player.getSubtitleProperty(i);
				track = toTrackInfo(props, i, TrackType.SUBTITLE);
				if (track != null) {
					tracks.add(track);
				}
			}
			
			Collections.sort(tracks);
		}

		return tracks;
	}
	
	/**
	 * Nulling the fields after deletion makes repeated calls do nothing more.
	 */
	final void clearLocalFiles() {
		deleteLocalFile(localFile1);
		localFile1 = null;
		deleteLocalFile(localFile2);
		localFile2 = null;
	}
	
	@Override
	public final void prepare() {
		// sourceUrl comes from open or initDrm; prepare always opens that URL, not the cached
		// local file.
		try {
			if (surfaceRef != null && surfaceRef.get() != null) {
				player.setView(surfaceRef.get());
			}
			
			player.setViewSize(-1, -1);			
			player.setOnEventListener(playerListener);
			
			// The source is opened with the async flag and format auto-detection. Only a return
			// code other than ERR_NONE is reported here, as VO_OSMP_CB_ERROR carrying the code's
			// value.
			VO_OSMP_SRC_FORMAT type = VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
			VO_OSMP_SRC_FLAG flag = VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
    		VOOSMPOpenParam param = new VOOSMPOpenParam();
    		
    		// Hardware decoding uses the auto-selected decoder type. The software path first
    		// closes the player, logging any failure, then ORs the video and audio software bits
    		// into one decoder mask.
    		if (!useSoftwareDecoder) {    		
    			param.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue());
    		} else {
    			try {
    				// close player before switching to SW decoder
        			player.close();
        		} catch (Exception e) {
        			Logger.logDebug(LOG_TAG, "Exception closing player before switch to SW decoder");
        		}
    			param.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() | VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue());
    		}
    		
			VO_OSMP_RETURN_CODE code = player.open(sourceUrl, flag, type, param);
			
			if (code != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
				onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, code.getValue());
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(LOG_TAG, "[prepareAsync] exception preparing the playback", e);
			
			if (callback.get() != null) {
				callback.get().onError(PlaybackError.GVP_PLAYER_INTERNAL_ERROR, -1, this.sourceUrl);
			}
		}
	
	}

	@Override
	public final void selectAudioTrack(int trackIndex) {
		// The index is passed to the player unchanged, and the selection is committed in the same
		// call.
		player.selectAudio(trackIndex);
		player.commitSelection();
	}
    
	@Override
    public final void notifySurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        
        if (player != null) {
            player.setSurfaceChangeFinished();
        }
    }

	@Override
	public final void seekTo(long msec) {
		player.setPosition(msec);
	}

	@Override
	public final void setDisplay(SurfaceView surfaceView, SurfaceHolder holder) {
		// Keeps the screen on while this holder is displayed. Only a non-null view replaces
		// surfaceRef, so a null view keeps the earlier surface for prepare and resume, though
		// setView(null) is still attempted.
		if (holder != null) {
			holder.setKeepScreenOn(true);
		}
		
		if (surfaceView != null) {
			surfaceRef = new WeakReference<SurfaceView>(surfaceView);
		}
		
		try {
			player.setView(surfaceView);
		} catch (Exception e) {
			// the view could not be set; playback goes on without it
		}
	}

	@Override
	public final void setBufferingListener(PlayerCallback eventListener) {
		this.eventListener = new WeakReference<PlayerCallback>(eventListener);
		
	}

	@Override
	public final void setPlayerListener(PlayerListener callback) {
		this.callback = new WeakReference<PlayerListener>(callback);		
	}

	@Override
	public final void setSubtitleSource(String subtitleSource) {
		if (player != null) {
			player.enableSubtitle(true);
			player.setSubtitlePath(subtitleSource);
			applySubtitleStyle(true);
		}
	}

	@Override
	public final void open(String url, StreamType streamType) {
		// Only records the URL and an initial buffering time: 7000 for LIVE, 4000 otherwise. The
		// player itself is opened in prepare.
		this.sourceUrl = url;
		
		if (streamType == StreamType.LIVE) {
			player.setInitialBufferingTime(7000);
		} else {
			player.setInitialBufferingTime(4000);
		}
	}

	@Override
	public final boolean initDrmForActivity(Activity activity, boolean useSWDecoder) {
		// Returns false on rooted or test-keys builds. With useSWDecoder true it returns true
		// without personalizing or initializing the engine. Otherwise any exception gives false
		// and leaves drmReady unchanged.
		boolean result = true;
		
		String RES_DIR = "voDRM";
		String DEV_DIR = ".vodrm/";
		
		String DRM_DEVICE_CAP = "device.xml";
		String DRM_ANDROID_CAP = "Android-cap.xml";
		
		String DRM_HWKEY = DRM_DEVICE_CAP;
		String DRM_DAT_FILE = "voVidDec.dat";
		
		String DRM_INIT_PARAMS = DRM_ANDROID_CAP;
		
		if (!FileUtils.isRooted() && !FileUtils.isTestKeysBuild()) {			
			if (!useSWDecoder) {
				try {
					// The context reference is stored only the first time.
					if (activity != null && contextRef == null) {
						contextRef = new WeakReference<Context>(activity);
					}
					
					drmManager = DxDrmDlc.getDxDrmDlc(activity);
					
					// Personalization runs only when verification fails, using the static
					// appVersion and customData.
					if (!drmManager.personalizationVerify()) {
						String drmServerUrl = "https://perso.purpledrm.com/PersoServer/Personalization";
						drmManager.performPersonalization(appVersion, drmServerUrl, customData);
					}
					
					// The asset config directory is copied on every call, even after the engine is
					// ready.
					FileUtils.copyAssetsDirectory(activity, RES_DIR, DEV_DIR);
					
					// setup the DRM specific config on the first call
					if (!drmReady) {
						String filesDir = activity.getFilesDir().getAbsolutePath();
						// The native library path is the parent of the files directory plus
						// "/lib/".
						String apkPath = activity.getFilesDir().getParent() + "/lib/";
						String resPath = filesDir + "/" + DEV_DIR;
						
						String configFolder = resPath;
						
						// All three paths point into the copied config folder. device.xml is the
						// white-list file, Android-cap.xml gives device capabilities, and the .dat
						// file is read whole and passed as license content.
						String hwKey = configFolder + DRM_HWKEY;
						String devCapPath = configFolder + DRM_INIT_PARAMS;
						String datPath = configFolder + DRM_DAT_FILE;
						
						VOOSMPInitParam initParams = new VOOSMPInitParam();
						initParams.setLibraryPath(apkPath);
						initParams.setContext(activity);
						
						VO_OSMP_PLAYER_ENGINE type = VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
						VO_OSMP_RETURN_CODE code = player.init(type, initParams);
						
						// On success later calls skip this block and return true; on failure the
						// call returns false and the next call tries again.
						if (code == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
							player.setSmoothBAWhiteListFile(hwKey);

							player.setDeviceCapabilityByFile(devCapPath);
							
							byte[] data = FileUtils.readFileBytes(datPath);
							
							player.setLicenseContent(data);
							
							drmReady = true;
						} else {
							Logger.logError(LOG_TAG, "error setting up the DRM config... " + code);
							
							drmReady = false;
						}
					}
					result = drmReady;
				} catch (Exception e) {
					Logger.logDebug(LOG_TAG, "error setting up DRM stuff!!");
					result = false;
				}
			}
		} else {
			result = false;
		}
		
		return result;
	}

	@Override
	public final boolean initDrm(Context context, String assetUrl, String drmLicenseUrl) {
		// drmManager is set only by initDrmForActivity, so that has to run first. Returns false at
		// once after reset, because player is then null.
		boolean result = false;
		
		if (player == null) {
			return false;
		}
		
		// Stops current playback before the source is replaced.
		if (isPlaying() || isPaused()) {
			player.stop();
		}
		
		if (context != null && contextRef == null) {
			contextRef = new WeakReference<Context>(context);
		}
		
		this.sourceUrl = assetUrl;
		this.drmLicenseUrl = drmLicenseUrl;
		
		localFile1 = FileUtils.getCachePath(context, sourceUrl);
		
		
		try {
			// Download failures return false after onPlayerError: FileNotFoundException reports
			// 404, and any other IOException reports -1.
			FileUtils.downloadFile(this.sourceUrl, localFile1);
		} catch (FileNotFoundException e) {
			onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, 404);
			return false;
		} catch (IOException e) {
			onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, -1);
			return false;
		}
		
		try {
			// Rights are acquired only when the cached file is DRM content; non-DRM content still
			// returns true.
			if (drmManager.isDrmContent(localFile1)) {
				drmManager.acquireRights(localFile1, this.drmLicenseUrl, null);
			}
			
			result = true;
		} catch (DrmException e) {
			Logger.logErrorWithThrowable(LOG_TAG, "DrmException", e);
			
			// The error code is the DRM result's numeric value.
			onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, e.getResult().swigValue());
		} catch (FileNotFoundException e) {
			Logger.logErrorWithThrowable(LOG_TAG, "FileNotFoundException", e);
			
			onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, 404);
		} catch (IOException e) {
			Logger.logErrorWithThrowable(LOG_TAG, "IOException", e);
			
			onPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, -1);
		}
		
		return result;
	}

	@Override
	public final void start() {
		player.start();
	}

	@Override
	public final void selectSubtitleTrack(int position) {
		player.enableSubtitle(true);
		player.selectSubtitle(position);
		player.commitSelection();
		
		applySubtitleStyle(false);
	}

	@Override
	public final void pause() {
		// When the player says it cannot pause, the call is only logged.
		if (player.canBePaused()) {
			player.pause();
		} else {
			Logger.logVerbose(LOG_TAG, "[pause]\u00a0not paused since the player 'says' it cant be paused :|");
		}
	}

	@Override
	public final void resume() {
		// Resumes onto the surface last stored by setDisplay.
		player.resume(surfaceRef.get());
	}

	@Override
	public final boolean isPlaying() {
		return player != null && player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
	}
	
	@Override
	public final boolean isPaused() {
		return player != null && player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
	}

	@Override
	public final void stop() {
		if (player != null) {
			// Stops playback, then closes the source, so prepare has to run again before a new
			// start.
			player.stop();
			player.close();
		}
	}

	@Override
	public final void reset() {
		if (!released) {
			player.destroy();
			
			player = null;
			drmReady = false;
			ready = false;
			released = true;
			
			clearLocalFiles();
		}
	}

	@Override
	public final boolean isReleased() {
		return released;
	}

	@Override
	public final void clearSubtitle() {
		player.enableSubtitle(false);
		player.commitSelection();
	}

	@Override
	public final long getPosition() {
		return player.getPosition();
	}

	@Override
	public final long getDuration() {
		return player.getDuration();
	}

	@Override
	public final int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public final int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public final List<TrackInfo> getTracks() {
		// Never null: audio tracks come first, then subtitles, each sorted separately. The list is
		// empty when the player reports neither kind.
		List<TrackInfo> result = new ArrayList<TrackInfo>();
		
		List<TrackInfo> audioTracks = getAudioTracks();
		if (audioTracks != null) {
			result.addAll(audioTracks);
		}
		
		List<TrackInfo> subtitleTracks = getSubtitleTracks();
		if (subtitleTracks != null) {
			result.addAll(subtitleTracks);
		}
		
		return result;
	}

	@Override
	public final int getSubtitleTrackCount() {
		// Returns 0 once reset has released the player; this count includes any EAC3-coded
		// subtitle tracks.
		return player != null ? player.getSubtitleCount() : 0;
	}

	private boolean ready = false;
}
