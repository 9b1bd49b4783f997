package com.melviza.mediaplayer.conviva;

import android.net.Uri;

import com.melviza.mediaplayer.MediaLog;
import com.melviza.mediaplayer.StatusReporter;
import com.conviva.ConvivaStreamerProxy;
import com.conviva.StreamInfo;
import com.conviva.StreamerError;
import com.conviva.monitor.IMonitorNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an internal implementation of the ConvivaStreamerProxy interface
 * that is used to provide playback status for a media player.
 * Playback and streaming changes are received from a {@link StatusReporter StatusReporter}
 * and forwarded to the {@link IMonitorNotifier IMonitorNotifier} passed to
 * {@link ConvivaImpl#startMonitoring(IMonitorNotifier) startMonitoring(IMonitorNotifier)}.
 * At the end of a playback session, see {@link com.conviva.ConvivaStreamerProxy#Cleanup()}.
 *
 */
public class ConvivaImpl implements StatusReporter.Observer, ConvivaStreamerProxy {
	public static final int FLAG_DEBUG_LOG = 1;
	public static final int FLAG_INIT_STANDALONE = 4096;

	private static String TAG = "ConvivaStreamerProxy";
	private int mCurrentState;

	private IMonitorNotifier mNotifier = null;                 // object to notify reported parameters
	private StatusReporter mReporter = null;                   // source of playback and streaming state

	private String mCdnName = null;                            // streaming CDN name
	private String mResourceName = null;                       // name of streamed resource
	private int mBandwidthKbps = -1;                           // stream bandwidth, in kbps
	private int mDurationMs = -1;                              // duration of stream

	private boolean mLogEnabled = false;                       // set to enable logging
	private int mFlags;                                        // controls settings for various options


	/**
	 * Creates a ConvivaImpl object. Upon creation, the stream bandwidth will be
	 * requested, though the data will not be reported until an {@link IMonitorNotifier IMonitorNotifier} is provided.
	 *
	 * @param reporter  object that implements {@link StatusReporter StatusReporter} and will call back to get state info
	 */
	public ConvivaImpl(StatusReporter reporter, String cdn, String resource, int flags) {
		callLog("ConvivaImpl");

		mReporter = reporter;
		mCdnName = cdn;
		mResourceName = resource;

		mFlags = flags;
		// Logging is switched on only after the first callLog above, so the constructor's own
		// entry is never logged.
		if (isFlagSet(FLAG_DEBUG_LOG))
			setLogEnabled(true);
		
		int bps = mReporter.getBandwidth();        // bits per second
		// Only a positive reading replaces the -1 default. For example, 2,048,000 bps becomes 2000
		// kbps.
		if (bps > 0)
			mBandwidthKbps = bps/1024;

		// The observer is registered last, so any callback sees the reporter, names and initial
		// bandwidth already set.
		mReporter.addObserver(this);
	}


	/**
	 * Logger to simplify request call tracing. All non-trivial functions call this with their function name
	 *
	 * @param msg
	 */
	private void callLog(String msg) {
		if (mLogEnabled) {
			callLog(msg, " called");
		}
	}

	// the call case
	private void callLog(String functionName, String msg) {
		if (mLogEnabled)
			MediaLog.i(TAG, functionName + " called " + msg);
	}

	/**
	 * Checks if an extended feature is enabled
	 *
	 * @param flag the feature bits to check
	 * @return the true/false flag value
	 */
	private boolean isFlagSet(int flag) {
		// Every bit of flag must be set, so a multi-bit mask with only some bits set returns
		// false, and a flag of 0 always returns true.
		return ((mFlags & flag) == flag);
	}

	// track the return
	private void returnLog(String functionName, double value) {
		if (mLogEnabled)
			MediaLog.i(TAG, functionName + " returns " + value);
	}

	private void returnLog(String functionName, int value) {
		if (mLogEnabled)
			MediaLog.i(TAG, functionName + " returns " + value);
	}

	private void returnLog(String functionName, String msg) {
		if (mLogEnabled)
			MediaLog.i(TAG, functionName + " returns " + msg);
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#Cleanup()
	 */
	@Override
	public void Cleanup() {
		callLog("Cleanup");

		// reset object as if new
		mReporter.resetStats();
		// Only the reporter stats, bandwidth and duration are reset. The notifier, CDN, resource,
		// flags and observer registration are kept.
		mBandwidthKbps = -1;
		mDurationMs = -1;

		// set 'no session' state
		mCurrentState = 100;

		returnLog("Cleanup", "");
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetBufferLengthMs()
	 */
	@Override
	public int GetBufferLengthMs() {
		callLog("GetBufferLengthMs");

		int ms = mReporter.getBufferLengthMs();

		returnLog("GetBufferLengthMs", ms);

		return ms;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetCapabilities()
	 */
	@Override
	public int GetCapabilities() {
		callLog("GetCapabilities");

		// fixed capability bit mask
		int caps  = 7;

		returnLog("GetCapabilities", caps);

		return caps;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetDroppedFrames()
	 */
	@Override
	public int GetDroppedFrames() {
		callLog("GetDroppedFrames");

		int frames = mReporter.getDroppedFrames();

		returnLog("GetDroppedFrames", frames);

		return frames;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetIsLive()
	 */
	@Override
	public int GetIsLive() {
		callLog("GetIsLive");

		int live = 0;
		StatusReporter.Bool bLive = mReporter.isLive();
		// The tri-state maps to 1 or -1, and anything else stays 0. toString relies on these three
		// values.
		switch (bLive) {
		case FALSE:
			live = -1;
			break;

		case TRUE:
			live = 1;
			break;

		default:
			break;
		}

		returnLog("GetIsLive", live);

		return live;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetMinBufferLengthMs()
	 */
	@Override
	public int GetMinBufferLengthMs() {
		callLog("GetMinBufferLengthMs");

		int length = mReporter.getMinBufferLengthMs();

		returnLog("GetMinBufferLengthMs", length);

		return length;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetPlayheadTimeMs()
	 */
	@Override
	public int GetPlayheadTimeMs() {
		callLog("GetPlayheadTimeMs");

		int playheadTime = mReporter.getPlayheadTimeMs();

		returnLog("GetPlayheadTimeMs", playheadTime);

		return playheadTime;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetRenderedFrameRate()
	 */
	@Override
	public double GetRenderedFrameRate() {
		callLog("GetRenderedFrameRate");

		double rate = mReporter.getRenderedFrameRate();

		returnLog("GetRenderedFrameRate", rate);

		return rate;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetServerAddress()
	 */
	@Override
	public String GetServerAddress() {
		callLog("GetServerAddress");

		String url = mReporter.getDataSourceUri();
		String address = null;
		try {
			// A null URI string makes Uri.parse throw, and the catch below turns that into a null
			// address. getHost can also return null for a URI with no host.
			Uri u = Uri.parse(url);
			address = u.getHost();
		}
		catch (NullPointerException e) {
			// no URI available, return null
		}

		returnLog("GetServerAddress", address);

		return address;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetStartingBufferLengthMs()
	 */
	@Override
	public int GetStartingBufferLengthMs() {
		callLog("GetStartingBufferLengthMs");

		int length = mReporter.getStartingBufferLengthMs();

		returnLog("GetStartingBufferLengthMs", length);

		return length;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetStreamerType()
	 */
	@Override
	public String GetStreamerType() {
		callLog("GetStreamerType");

		String type = "KeyOS Player for Android";

		returnLog("GetStreamerType", type);

		return type;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#GetStreamerVersion()
	 */
	@Override
	public String GetStreamerVersion() {
		callLog("GetStreamerVersion");

		String version = "1.0";

		returnLog("GetStreamerVersion", (String) null);

		return version;
	}

	@Override
	public void onErrorOccurred(int error) {
		if (mLogEnabled)
			MediaLog.i(TAG, "onPlaybackStatusChanged: calling StreamerStateManager.SetPlayingState(ERROR)");

		// set & report error state
		int status = 100;
		// This skips the change check in onPlaybackStatusChanged, so every error is reported. A
		// later unmapped status, which also maps to 100, is then suppressed as "no change".
		mCurrentState = status;
		
		if (mNotifier != null) {
			mNotifier.SetPlayingState(mCurrentState);
			StreamerError se = StreamerError.makeStreamError("media error " + error + "(" + Integer.toHexString(error) + ")", 0, new StreamInfo(mBandwidthKbps, mCdnName, mResourceName));
			mNotifier.OnError(se);
		}
	}

	@Override
	public void onPlaybackStatusChanged(StatusReporter.Playback status) {
		callLog("onPlaybackStatusChanged");

		int nextState;
		
		// convert SDK playback state to Conviva state and set
		switch (status) {
		case PLAYING:
			nextState = 3;
			break;

		case PAUSED:
			nextState = 12;
			break;

		case STOPPED:
			nextState = 1;
			break;

		case BUFFERING:
			nextState = 6;
			break;

		default:
			nextState = 100;
			break;
		}

		// update player state
		if (mLogEnabled)
			MediaLog.i(TAG, "onPlaybackStatusChanged: calling StreamerStateManager.SetPlayingState(" + nextState + ")");

		// only report on changes
		if (nextState != mCurrentState) {
			// The state is stored even with no notifier. A state reached before startMonitoring is
			// not re-sent later, since startMonitoring pushes only stream info.
			mCurrentState = nextState;
			if (mNotifier != null) {
				mNotifier.SetPlayingState(nextState);
			}
		}
	}

	@Override
	public void onStreamingStatusChanged() {
		callLog("onPlaybackStatusChanged");

		// save bitrate & duration state to see what we have upon entry and determine
		// if we need to report an update.
		int workingBitrate = -1;
		// As in the constructor, only a positive reading is used; otherwise the current value is
		// kept and no change is reported. The division is by 1024, so 1,536,000 bps gives 1500
		// kbps.
		int bps = mReporter.getBandwidth();
		int workingKbps = (bps > 0) ? bps/1024 : mBandwidthKbps;

		// compare with current kbps value - report if different
		if (workingKbps != mBandwidthKbps) {
			workingBitrate = workingKbps;        // store new value for potential reporting
			mBandwidthKbps = workingKbps;
		}

		// get actual duration, see if it's changed
		int workingDuration = mReporter.getDurationMs();
		// mDurationMs starts at -1 and Cleanup resets it to -1, so the first callback after either
		// sends duration metadata unless the reporter also returns -1.
		if (mDurationMs != workingDuration) {
			// update duration state
			mDurationMs = workingDuration;

			// notify parent: duration updated as metadata
			Map<String, String> params = new HashMap<String, String>();
			params.put("duration", "" + workingDuration);

			// metadata for key "duration" : duration is in ms

			if (mNotifier != null)
				mNotifier.OnMetadata(params);
		}

		// report stream info if updated
		if (workingBitrate != -1) {
			if (mLogEnabled)
				MediaLog.i(TAG, "onPlaybackStatusChanged: calling StreamerStateManager.SetStream (new StreamInfo(br=" + workingBitrate + ", cdn=" + (String) null + ", res=" + (String) null + ") )");

			// report bitrate only
			if (mNotifier != null)
				mNotifier.SetStream(workingBitrate, null, null);
		}
	}

	public void setLogEnabled(boolean bEnabled) {
		mLogEnabled = bEnabled;
	}

	/* (non-Javadoc)
	 * @see com.conviva.ConvivaStreamerProxy#startMonitoring(com.conviva.monitor.IMonitorNotifier)
	 */
	@Override
	public void startMonitoring(IMonitorNotifier notifier) {
		mNotifier = notifier;

		// update initial state if supplied
		if (mNotifier != null) {
			// update info since the last callback might have preceded assignment
			mNotifier.SetStream(mBandwidthKbps, mCdnName, mResourceName);
		}
	}

	@Override
	/**
	 * Returns a string representation of the supplied stats
	 * 
	 * @return a formatted string
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append("Conviva: ").append(mCurrentState);

		// summary: on-demand/live; streaming & rendering rates; buffering
		int bLive = GetIsLive();
		if (bLive == 1) {
			ret.append(", Live");
		} else if (bLive == -1) {
			ret.append(", On-Demand");
		}

		// playhead time as minutes:seconds:milliseconds
		int playheadTime = GetPlayheadTimeMs();
		if (playheadTime >= 0) {
			// Minutes are not wrapped at 60. For example, 125,250 ms prints as "2:05:250".
			ret.append(", " + String.format("%d:%02d:%03d", playheadTime/1000/60, (playheadTime/1000) % 60, playheadTime % 1000));
		}

		ret.append("\n").append("Streamer: " + GetStreamerType() + ", (version " + GetStreamerVersion() + ")");

		String server = GetServerAddress();
		if (server != null)
			ret.append("\n").append("Server: " + server);

		ret.append("\nStreaming: ").append(mBandwidthKbps + "kbps").append(", CDN: " + mCdnName).append(", Resource: " + mResourceName);

		ret.append("\n").append("Duration: " + mDurationMs + " ms");

		// rate & dropped frames
		double fps = GetRenderedFrameRate();
		int dropped = GetDroppedFrames();
		// A rate of -1 means no rate is shown, and dropped frames are printed only together with a
		// rate.
		if (fps != -1) {
			ret.append("\n").append(String.format("Rendering: %.2f f/s", fps));
			if (dropped >= 0)
				ret.append("  " + dropped + " dropped");
		}

		// buffering details
		ret.append("\n")
		.append("Buffering: min:" + String.format("%.2fs", GetMinBufferLengthMs()/1000.0))
		.append(", starting:" + String.format("%.2fs", GetStartingBufferLengthMs()/1000.0))
		.append(", current: " + String.format("%.2fs", GetBufferLengthMs()/1000.0));
		
		return ret.toString();
	}

}
