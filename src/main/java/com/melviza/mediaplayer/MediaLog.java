/*
 * Wraps android.util.Log with a level filter and ties that filter to a native logger. Loading the
 * class first runs a static block that finds a host class, calls its loadLibrary method and then
 * native_init, so the native side is set up before any logging call or level query runs. The
 * cached mLogLevel decides locally which calls reach Log, and setMinimumLogLevel and
 * getMinimumLogLevel keep it in step with the native value.
 */
package com.melviza.mediaplayer;

import android.util.Log;

import java.lang.reflect.Method;

public class MediaLog {
	
	private static final String TAG = "MediaLog";

	/*
	 * Debug, info and verbose logging is for debugging only and is disabled in release.
	 */
	private static final boolean TAG_ENABLED = false;
	
	@SuppressWarnings("unused")
	private static int mLogLevel = LogLevel.DEBUG.getValue();

	static {
		/**
		 * Load the native library through the host player class's
		 * loadLibrary() method, called by reflection.
		 */
		Class<?> mediaHostClass = null;

		{
			// Search for a host class in priority order
			String[] MediaPlayerHost = {
				"com.melviza.mediaplayer.MediaPlayer",
				"com.melviza.audioplayer.AudioPlayer"
			};
			
			// The first host name that resolves wins, so the media player class takes priority
			// over the audio player class when both are present.
			for(String aThis : MediaPlayerHost) {
				try {
		            mediaHostClass = Class.forName(aThis);
		            
		            break;
		        } catch (ClassNotFoundException e) {
		        	// try the next host
	        	}
			}
			
			if(mediaHostClass == null) {
				// Thrown from the static initializer, this error propagates unchanged and leaves
				// the class unusable, so later uses fail with NoClassDefFoundError.
				throw new UnsatisfiedLinkError("the host library is not found");
			}
			
			// Load the host library
			try {
	            Method loadLibrary = mediaHostClass.getMethod("loadLibrary");
	            
	            // invoke(null) works only if loadLibrary is public and static; any failure here is
	            // logged and initialization still goes on to native_init.
	            loadLibrary.invoke(null);

	        } catch (Exception e) {
	        	Log.w(TAG, e.toString());
	        	e.printStackTrace();
	        }							
    	}
		
		native_init();
	}


	/** 
	 * INFO level messages.
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg) {
		// A message passes when mLogLevel is at or below its level; with mLogLevel 5 (WARN), w (5)
		// and e (6) print. Because TAG_ENABLED is false, i, d and v never print.
		if(mLogLevel <= LogLevel.INFO.getValue() && TAG_ENABLED) {
            android.util.Log.i(tag, msg);
        }
	}

	public static void w(String tag, String msg) {
		if(mLogLevel <= LogLevel.WARN.getValue()) {
            android.util.Log.w(tag, msg);
        }
	}
	
	public static void d(String tag, String msg) {
		if(mLogLevel <= LogLevel.DEBUG.getValue() && TAG_ENABLED) {
            android.util.Log.d(tag, msg);
        }
	}


	public static void v(String tag, String msg) {
		if(mLogLevel <= LogLevel.VERBOSE.getValue() && TAG_ENABLED) {
            android.util.Log.v(tag, msg);
        }
	}
	
    public static void e(String tag, String msg) {
    	if(mLogLevel <= LogLevel.ERROR.getValue()) {
            android.util.Log.e(tag, msg);
        }
    }

	public static LogLevel getMinimumLogLevel() {
		// fromValue maps an unrecognised native value to DEBUG, and that mapped value, not the raw
		// one, becomes the cached level.
		LogLevel logLevelObj = LogLevel.fromValue(_getMinimumLogLevel());
		if(logLevelObj.getValue() != mLogLevel) {
			mLogLevel = logLevelObj.getValue();
		}

		return logLevelObj;
	}

	private static native int _getMinimumLogLevel();

	private native final void native_setup();    
    private native final void native_release(); 
    private native static void native_init();
     
	public static void setMinimumLogLevel(LogLevel logLevel) {
		 mLogLevel = logLevel.getValue();
		_setMinimumLogLevel(logLevel.getValue());
	}

	@SuppressWarnings("unused")
	private static native void _setMinimumLogLevel(int level);

	public static void d(String tag, String s, Throwable throwable) {
		if(mLogLevel <= LogLevel.DEBUG.getValue() && TAG_ENABLED) {
			android.util.Log.d(tag, s, throwable);
        }
	}

	public static void i(String tag, String s, Throwable throwable) {
		if(mLogLevel <= LogLevel.INFO.getValue() && TAG_ENABLED) {
			android.util.Log.i(tag, s, throwable);
		}
	}

	public static void v(String tag, String s, Throwable throwable) {
		if(mLogLevel <= LogLevel.VERBOSE.getValue() && TAG_ENABLED) {
			android.util.Log.v(tag, s, throwable);
		}
	}


    public static void e(String tag, String s, Throwable throwable) {
    	if(mLogLevel <= LogLevel.ERROR.getValue()) {
            android.util.Log.e(tag, s, throwable);
        }
    }
    
    public static void w(String tag, String s, Throwable throwable) {
		if(mLogLevel <= LogLevel.WARN.getValue()) {
			android.util.Log.w(tag, s, throwable);
		}
	}
	
}
