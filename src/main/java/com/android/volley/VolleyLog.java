/*
 * Formats log messages in the US locale and prefixes them with the thread id and the calling class
 * and method found on the stack. Only the two e methods write to the Android log, under TAG; d2
 * and v build the text and discard it. DEBUG is read once when the class loads.
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
	  public static String TAG = "Volley";
	  /**
	   * The level 2 is Log.VERBOSE; later changes to the log property are not seen.
	   */
	  public static boolean DEBUG = Log.isLoggable("Volley", 2);

	  public static void d2(String format, Object... args) {
	    // the message is formatted but not written to the log
	    buildMessage(format, args);
	  }
	  
	  public static void v(String format, Object... args)
	  {
	    if (DEBUG) {
	      // the message is formatted but not written to the log
	      buildMessage(format, args);
	    }
	   
	  }
	   
	  public static void e(String format, Object... args)
	  {
	    Log.e(TAG, buildMessage(format, args));   
	  }

	   
	  public static void e(Throwable tr, String format, Object... args)
	  {
	    Log.e(TAG, buildMessage(format, args), tr);
	  }

	  

	  private static String buildMessage(String format, Object... args) {
	    // A varargs call with no arguments passes an empty array, not null, so the format is still
	    // processed then.
	    if (args != null)
	      format = String.format(Locale.US, format, args);
	    StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

	    String caller = "<unknown>";

	    // Frame 0 is buildMessage and frame 1 the public VolleyLog method, so the search starts at
	    // that method's caller.
	    for (int i = 2; i < trace.length; i++) {
	      if (!trace[i].getClass().equals(VolleyLog.class)) {
	        String callingClass = trace[i].getClassName();
	        // For "com.android.volley.RequestQueue$1" this yields "RequestQueue$1", then "1".
	        callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
	        callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

	        caller = callingClass + "." + trace[i].getMethodName();
	        break;
	      }
	    }

	    // Produces text such as "[12] RequestQueue.add: message".
	    return String.format(Locale.US, "[%d] %s: %s", new Object[] { Long.valueOf(Thread.currentThread().getId()), caller, format });
	  }
}
