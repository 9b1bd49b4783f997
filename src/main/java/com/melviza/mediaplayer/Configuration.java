/*
 * Exposes a process-wide string key/value store held in native code, with typed helpers for
 * booleans, integers and newline-joined lists. Loading the class finds the first available player
 * class, calls its static loadLibrary() and then native_init(); getInstance() lazily builds the
 * single object, whose constructor calls native_setup() and whose finalizer calls
 * native_release(). The typed getters and setters go through the native get() and set(), and the
 * getters treat an empty stored string as unset.
 */
package com.melviza.mediaplayer;

import java.lang.reflect.Method;

/** @hide 
 *  */
public class Configuration { 
	private static final String TAG = "Configuration";	
    private static final String DEBUG_LOG_UNHIDE_URL   	= "debug.log.unhide_url";
    private static final String DEBUG_ENABLE_DEBUG_BRIDGE = "debug.enableDebugBridge";
    public static final String DEBUG_LOG_STATUS_REPORT_ENABLE_EVENT_LOG = "debug.log.status_report.enable_evnet_log";
	
	/**
	 * Volatile so the double-checked locking in getInstance() publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile Configuration gInstance;

	private static native void native_init();
	private native void native_release();
	private native void native_setup();
	public  native String get(String name);
	public  native void set(String name, String value);

	
	/**
	 * Key names handed to get(), set() and the typed helpers; the string values are what the
	 * native store sees, so changing a constant's value changes which setting it addresses.
	 */
	public static final String PLAYER_ENABLE_ROOTING_CHECK                      = "player.enableRootingCheck";
	private static final String PLAYER_DISABLE_ROOTING_CHECK                    = "player.disableRootingCheck"; 
	public static final String PLAYER_ENABLE_FINE_SEEK                          = "player.enableFineSeek";
	
	public static final String PLAYER_STREAMING_SMOOTH_BANDWIDTH_INCREMENT      = "player.streaming.bandwidth.smoothIncrement";
	
	public static final String PLAYER_STREAMING_BUFFERING_SIZE_MAX              = "player.streaming.buffer.size.max";
	public static final String PLAYER_STREAMING_BUFFERING_DURATION_MAX          = "player.streaming.buffer.duration.max";
	public static final String PLAYER_STREAMING_BANDWIDTH_MAX                   = "player.streaming.bandwidth.max";

	public static final String PLAYER_STREAMING_BANDWIDTH_MIN                   = "player.streaming.bandwidth.min";
	public static final String PLAYER_STREAMING_BANDWIDTH_STARTUP               = "player.streaming.bandwidth.startup";
	
	public static final String PLAYER_STREAMING_BANDWIDTH_ESTIMATION_WEIGHT     = "player.streamimg.bandwidth.estimationWeight";
	
	public static final String PLAYER_STREAMING_HLS_DOWNLOAD_WHOLE_SEGMENT      = "player.streaming.hlsDownloadWholeSegment";
	public static final String PLAYER_STREAMING_KEEP_LIVE_POINT                 = "player.streaming.keepLivePoint";
	
	public static final String PLAYER_SHOW_PLAYBACK_STATISTICS                  = "player.showPlaybackStatistics";
		
	public static final String PLAYER_STREAMING_LIVE_STARTUP_DELAY              = "player.streaming.liveStartupDelay";
	
	public static final String PLAYREADY_ACQUIRE_LICENSE_ON_EXPIRED             = "playready.bind.acquireLicenseOnExpired";
	
	public static final String DEVICE_MODEL                                     = "ro.product.model"; // Current device MODEL
	public static final String DEVICE_NAME                                      = "ro.product.name";
	public static final String DEVICE_PLATFORM                                  = "ro.board.platform";
	public static final String DEVICE_PROCESSOR                                 = "ro.product.processor";
	public static final String DEVICE_SDK                                       = "ro.build.version.sdk";		
	public static final String DEVICE_5_1_CHANNEL_OUTPUT_ENABLED = "player.51chOutputEnabled";
	public static final String SOFTWARE_BUILD_DATETIME   = "software.build.datetime";
	public static final String SOFTWARE_BUILD_REVISION   = "software.build.revision";
	public static final String PLAYER_USE_SOFTWARE_RENDERER                     = "player.useSoftwareRenderer";
	public static final String PLAYER_USE_SOFTWARE_RGBA_RENDERER                = "player.useRGBASoftwareRenderer";
	public static final String PLAYER_USE_OPEN_SL                               = "player.useOpenSL";
	public static final String PLAYER_USE_JAVA_AUDIOTRACK                       = "player.useJavaAudioTrack";
	public static final String PLAYER_USE_DOLBY_DECODER                         = "player.useDolbyDecoder";
	private static final String PLAYER_ENABLE_VIDEO_TRACK_SELECT                = "player.enableVideoTrackSelect";
	public static final String PLAYER_USE_SOFTWARE_CODEC						= "player.useSoftwareCodec";
	
	static {
		// The first class in the list that can be loaded wins; if none exists the class
		// initializer throws UnsatisfiedLinkError and Configuration cannot be used at all.
		Class<?> c = null;
		final String[] classes = new String[] {
				"com.melviza.mediaplayer.MediaPlayer",
				"com.melviza.audioplayer.AudioPlayer",
		};
		for(int i=0; i<classes.length; i++) {
			try {
				c = Class.forName(classes[i]);
				break;
			} catch(ClassNotFoundException e) {
				// try the next player class
			}
		}
		if(c==null) {
			throw new UnsatisfiedLinkError("Configuration is not found");
		}
		
		// load library
		try {
			// loadLibrary is looked up as a public no-argument method and invoked with a null
			// receiver, so it has to be static; any failure here is only logged and native_init()
			// still runs.
			Method m = c.getMethod("loadLibrary");
			m.invoke(null);		
		} catch (Exception e) {
			MediaLog.w(TAG, e.toString());
			e.printStackTrace();
		}
		
		native_init();
		gInstance = null;
	}

	private Configuration() {
		native_setup();
	}

	/**
	 * The unsynchronized read avoids locking once the instance exists, and the second check inside
	 * the lock keeps two racing threads from both constructing one.
	 */
	public static Configuration getInstance() {
		if (gInstance == null) {
			synchronized (Configuration.class) {
				if (gInstance == null) {
					gInstance = new Configuration();
				}
			}
		}
		return gInstance;
	}
	
	@Override
	protected void finalize() {
		native_release();
	}		
	/**
	 * A non-empty value is lowercased and compared: yes, y, true, t or 1 give true and anything
	 * else gives false, so "TRUE" gives true and "no" gives false; only the empty string returns
	 * def.
	 */
	public boolean getBool(String name, boolean def) {
		String s = get(name);
		if (!s.equals("")) {
			s = s.toLowerCase();
			if (s.equals("yes") || s.equals("y") || s.equals("true") || s.equals("t") || s.equals("1")) {
				return true;
			} else {
				return false;
			}
		}
		return def;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-empty value that is not a decimal
	 * int, such as "12ms"; only an empty value returns def.
	 */
	public int getInt(String name, int def) {
		String s = get(name);
		if (!s.equals("")) {
			return Integer.parseInt(s);
		}
		return def;
	}

	// stores the values joined by newlines
	public void set(String name, String[] values) {
		StringBuffer sb = new StringBuffer();
		// A null or empty array stores the empty string, which getBool() and getInt() read back as
		// unset.
		if (values == null || values.length == 0) {
			set(name, "");
			return;
		}
		for (int i = 0; i < values.length; i++) {
			String v = values[i];
			if (i != 0) {
				sb.append("\n");
			}
			// A null element throws before anything is stored, because the native set is only
			// called after the loop; for example {"a","b"} stores "a\nb".
			if (v == null) {
				throw new NullPointerException("value #" + i + " is null");
			}
			sb.append(v);
		}
		set(name, sb.toString());
	}

	/**
	 * Writes yes or no, both of which getBool() reads back to the same boolean.
	 */
	public void setBool(String name, boolean v) {
		set(name, v ? "yes" : "no");
	}

	public void setInt(String name, int v) {
		set(name, Integer.toString(v));
	}
}
