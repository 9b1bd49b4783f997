/*
 * Stand-in for the video engine (a device), not the vendor's code: the members the app's DrmPlayer calls,
 * written from its call sites. It decodes and draws nothing. It takes a URL, answers open with an
 * open-finished event and start (and a seek while playing) with buffering start and stop, all posted on the
 * main looper; it keeps the status, the position (advancing with SystemClock.uptimeMillis while playing),
 * the duration, the audio and subtitle tracks and the selections, and sends play-complete at the end.
 * What a URL holds (duration, tracks) is told to it with describe(..); any other URL plays as a live
 * source: no duration, no tracks, no end.
 */
package com.brivolor.vodx;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VODXPlayerImpl {

	/** What the engine finds at a URL: its duration in ms (0 for a live source) and its tracks. */
	public static final class Media {
		final long duration;
		final List<VOOSMPAssetProperty> audio = new ArrayList<>();
		final List<VOOSMPAssetProperty> subtitles = new ArrayList<>();

		public Media(long durationMs) {
			duration = durationMs;
		}

		public Media audio(String language, String codec, String description) {
			audio.add(new Track(language, codec, description));
			return this;
		}

		public Media subtitle(String language, String codec, String description) {
			subtitles.add(new Track(language, codec, description));
			return this;
		}
	}

	private static final class Track implements VOOSMPAssetProperty {
		private final String[] keys = {"language", "codec", "description"};
		private final String[] values;

		Track(String language, String codec, String description) {
			values = new String[] {language, codec, description};
		}

		public int getPropertyCount() {
			return keys.length;
		}

		public String getKey(int index) {
			return keys[index];
		}

		public Object getValue(int index) {
			return values[index];
		}
	}

	private static final Media LIVE = new Media(0);
	private static final Map<String, Media> MEDIA = new ConcurrentHashMap<>();

	/** Tells the engine what it will find when it opens url. */
	public static void describe(String url, Media media) {
		MEDIA.put(url, media);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable complete = new Runnable() {
		public void run() {
			synchronized (VODXPlayerImpl.this) {
				position = media.duration;
				status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
			}
			send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue(), 0);
		}
	};

	private VOCommonPlayerListener listener;
	private VO_OSMP_STATUS status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
	private String url;
	private Media media = LIVE;
	/** Position at startTime; while playing the clock adds to it. */
	private long position;
	private long startTime;
	private int audio = -1;
	private int subtitle = -1;
	private int pendingAudio = -1;
	private int pendingSubtitle = -1;
	private boolean subtitleEnabled;

	public synchronized VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public synchronized void setOnEventListener(VOCommonPlayerListener listener) {
		this.listener = listener;
	}

	public void setSmoothBAWhiteListFile(String path) {
	}

	public void setDeviceCapabilityByFile(String path) {
	}

	public void setLicenseContent(byte[] data) {
	}

	public void setView(SurfaceView view) {
	}

	public void setViewSize(int width, int height) {
	}

	public void setSurfaceChangeFinished() {
	}

	public void setInitialBufferingTime(int ms) {
	}

	public synchronized VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
		if (url == null) {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
		}
		handler.removeCallbacksAndMessages(null);
		this.url = url;
		Media described = MEDIA.get(url);
		media = described != null ? described : LIVE;
		position = 0;
		audio = pendingAudio = media.audio.isEmpty() ? -1 : 0;
		subtitle = pendingSubtitle = -1;
		subtitleEnabled = false;
		status = VO_OSMP_STATUS.VO_OSMP_STATUS_LOADING;
		send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue(), 0);
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public synchronized void start() {
		if (url != null && status != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
			status = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
			startTime = SystemClock.uptimeMillis();
			buffer();
			scheduleEnd();
		}
	}

	public synchronized boolean canBePaused() {
		return true;
	}

	public synchronized void pause() {
		if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
			position = getPosition();
			status = VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
			handler.removeCallbacks(complete);
		}
	}

	public synchronized void resume(SurfaceView view) {
		if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
			status = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
			startTime = SystemClock.uptimeMillis();
			scheduleEnd();
		}
	}

	public synchronized void stop() {
		handler.removeCallbacksAndMessages(null);
		if (url != null) {
			position = 0;
			status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
		}
	}

	public synchronized void close() {
		stop();
		url = null;
		media = LIVE;
		status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
	}

	public synchronized void destroy() {
		close();
		listener = null;
	}

	public synchronized VO_OSMP_STATUS getPlayerStatus() {
		return status;
	}

	public synchronized long getPosition() {
		if (status != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
			return position;
		}
		long now = position + SystemClock.uptimeMillis() - startTime;
		return media.duration > 0 ? Math.min(now, media.duration) : now;
	}

	public synchronized long getDuration() {
		return media.duration;
	}

	/** A seek while playing rebuffers, as a stream does. */
	public synchronized void setPosition(long ms) {
		position = Math.max(0, media.duration > 0 ? Math.min(ms, media.duration) : ms);
		startTime = SystemClock.uptimeMillis();
		if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
			handler.removeCallbacks(complete);
			buffer();
			scheduleEnd();
		}
	}

	public synchronized int getAudioCount() {
		return media.audio.size();
	}

	public synchronized VOOSMPAssetProperty getAudioProperty(int index) {
		return media.audio.get(index);
	}

	public synchronized int getSubtitleCount() {
		return media.subtitles.size();
	}

	public synchronized VOOSMPAssetProperty getSubtitleProperty(int index) {
		return media.subtitles.get(index);
	}

	public synchronized void selectAudio(int index) {
		pendingAudio = index;
	}

	public synchronized void selectSubtitle(int index) {
		pendingSubtitle = index;
	}

	/** Selections made with selectAudio and selectSubtitle take effect here. */
	public synchronized void commitSelection() {
		if (pendingAudio >= 0 && pendingAudio < media.audio.size()) {
			audio = pendingAudio;
		}
		if (pendingSubtitle >= 0 && pendingSubtitle < media.subtitles.size()) {
			subtitle = pendingSubtitle;
		}
		pendingAudio = audio;
		pendingSubtitle = subtitle;
	}

	public synchronized void enableSubtitle(boolean enable) {
		subtitleEnabled = enable;
	}

	public void setSubtitlePath(String path) {
	}

	public void setSubtitleBoundingBox(int top, int left, int bottom, int right) {
	}

	public void setSubtitleGravity(VO_OSMP_HORIZONTAL horizontal, VO_OSMP_VERTICAL vertical) {
	}

	public void setSubtitleFontSizeScale(int percent) {
	}

	/** The audio track playing, -1 when the source has none. */
	public synchronized int getSelectedAudio() {
		return audio;
	}

	/** The subtitle track shown, -1 when subtitles are off. */
	public synchronized int getSelectedSubtitle() {
		return subtitleEnabled ? subtitle : -1;
	}

	private void buffer() {
		send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER, 0, 0);
		send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER, 0, 0);
	}

	private void scheduleEnd() {
		if (media.duration > 0) {
			handler.postDelayed(complete, Math.max(0, media.duration - getPosition()));
		}
	}

	private void send(final VO_OSMP_CB_EVENT_ID id, final int param1, final int param2) {
		handler.post(new Runnable() {
			public void run() {
				VOCommonPlayerListener target;
				synchronized (VODXPlayerImpl.this) {
					target = listener;
				}
				if (target != null) {
					target.onVOEvent(id, param1, param2, null);
				}
			}
		});
	}
}
