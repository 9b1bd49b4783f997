package com.melvero.mca.go.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;
import com.melvero.mca.gvpclient.util.Log;

/**
 * Static helpers over the default shared preferences of the application context.
 */
public final class AppSettings {

	//==========================================================================================
	// Methods
	//==========================================================================================

	/**
	 * Get the integer value of the preference with the specified key, or returns the default value if not found.
	 *  
	 * @param context The application context.
	 * @param key The preference key.
	 * @param defaultValue The default value.
	 * @return the integer value of the preference, or the default value if not found.
	 */
	public static int getIntPref(final Context context, final String key, final int defaultValue) {
		int res = defaultValue;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			// Integers are stored as strings, as edit-text preferences save them. An empty or
			// non-numeric value keeps the default. A value stored as an int throws
			// ClassCastException in getString.
			try {
				res = Integer.valueOf(prefs.getString(key, String.valueOf(defaultValue)));
			} catch (NumberFormatException e) {
				res = defaultValue;
			}
		}
		return res;
	}
	
	public static void applyAnalyticsSettings(final Context context) {

		// Analytics batch size
		int size = getIntPref(context, "key_edittext_analytics_size_limit", 100);
		AnalyticsTracker.setBatchSize(size);

	    int timePeriod = getIntPref(context, "key_edittext_analytics_time_limit", 86400);

		AnalyticsTracker.setTimerPeriod(timePeriod);
		
	}
	
	/**
	 * These are stored as a native int and long, so they must not be read through getIntPref,
	 * which expects strings. commit writes synchronously.
	 */
	public static void saveAnalyticsState(final Context context, int batchSize, long timeStamp) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("key_analytics_count", batchSize);
			editor.putLong("key_analytics_timestamp", timeStamp);
			editor.commit();
		}
		
	}
	
	/**
	 * Get the Boolean value of the preference with the specified key, or returns the default value if not found.
	 * 
	 * @param context The application context.
	 * @param key The preference key.
	 * @param defaultValue The default value.
	 * @return the value of the preference, or the default value if not found.
	 */
	public static boolean getBooleanPref(final Context context, final String key, final boolean defaultValue) {
		boolean res = defaultValue;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			res = prefs.getBoolean(key, defaultValue);
		}
		return res;
	}
	
	/**
	 * Set the debug logs to enabled/disabled status based on settings.
	 * 
	 * @param context The application context.
	 */
	public static void enableDebugLogs(final Context context) {
		// This only turns logs on. A false or missing value leaves the current state unchanged.
		boolean debugLogs = getBooleanPref(context, "key_checkbox_log_debug", false);
		if (debugLogs) {
			Log.enableLogs();
		}
	}
	
	/**
	 * Apply current EPG settings.
	 * 
	 * @param context The application context.
	 */
	public static void applyEpgSettings(final Context context) {
		EPGManager manager = EPGManager.getInstance(context);
		// The manager's current values act as defaults, so unset keys keep them.
		manager.setMaxLimit(getIntPref(context, "key_edittext_gvp_request_limit", manager.getMaxLimit()));
		manager.setChannelsMaxLimit(getIntPref(context, "key_edittext_gvp_request_channels_limit", manager.getChannelsMaxLimit()));
		manager.setEPGSlotTimePeriod(getIntPref(context, "key_epg_slot_time", manager.getEPGSlotTimePeriod()));
		manager.setNonSubscribedChannelsFlag(getBooleanPref(context, "key_checkbox_epg_nonsubscribedchannels_conf", manager.getNonSubscribedChannelsFlag()));
	}
	
	/**
	 * Apply current GVPReqeust settings.
	 * 
	 * @param context The application context.
	 */
	public static void applyGvpSettings(final Context context) {
		
		GVPClient.setCoreThreadCount(getIntPref(context, "key_edittext_gvp_core_thread_count", GVPClient.getCoreThreadCount()));
		int connectTimeout = getIntPref(context, "key_gvprequest_connect_timeout", GVPRequest.CONNECT_TIMEOUT);
		int readTimeout = getIntPref(context, "key_gvprequest_read_timeout", GVPRequest.READ_TIMEOUT);
		
		GVPRequest.setTimeouts(connectTimeout, readTimeout);
	}
	
	/**
	 * Apply current PVR settings.
	 * 
	 * @param context The application context.
	 */
	public static void applyPvrSettings(final Context context) {
		PVRManager pvrInstance = PVRManager.getInstance(context);
		// Defaults to 300 when unset.
		pvrInstance.setSyncPeriod(getIntPref(context, "key_edittext_pvr_sync_period", 300));
	}
	
	/**
	 * Get current HTML template or null if not found.
	 * 
	 * @param context The application context.
	 * @return The HTML template or null if not found.
	 */
	public static String getHtmlTemplate(final Context context) {
		String html = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			// When the checkbox is set, the free-text template takes precedence over the list
			// choice.
			if (prefs.getBoolean("key_checkbox_html", false)) {
				html = prefs.getString("key_edittext_html", null);
			} else {
				html = prefs.getString("key_list_html", null);
			}
		}
		return html;
	}
	
	/**
	 * Load GVPConfiguration from the preferences.
	 * 
	 * @param context The application context.
	 * @return The GVPConfiguration retrieved from the preferences, null if undefined
	 */
	public static GVPConfiguration loadGvpConfiguration(final Context context) {
		GVPConfiguration config = null;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			String apiUrl;
			String instanceIdString;
			// When the checkbox is set, the free-text pair is used instead of the list pair.
			if (prefs.getBoolean("key_checkbox_gvp_conf", false)) {
				apiUrl = prefs.getString("key_edittext_apiurl", null);
				instanceIdString = prefs.getString("key_edittext_instance_id", null);
			} else {
				apiUrl = prefs.getString("key_list_apiurl", null);
				instanceIdString = prefs.getString("key_list_instance_id", null);
			}

			if (apiUrl != null && instanceIdString != null) {
				// Both values are required. A non-numeric instance id throws
				// NumberFormatException.
				int instanceId = Integer.valueOf(instanceIdString);
				config = new GVPConfiguration(context.getApplicationContext(), instanceId, apiUrl);
			}
		}
		return config;
	}

}
