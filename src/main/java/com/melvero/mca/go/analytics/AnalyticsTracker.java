/*
 * Records user actions as analytics events in a local database and uploads them in batches. Each
 * track method fills a key/value map, wraps it with an event collection and passes it to
 * storeEvent. storeEvent serializes the map, inserts the event and bumps eventCount, then either
 * sends a batch at batchSize or saves the count and last send time. Authentication and login also
 * enable AnalyticsTimerReceiver and start a repeating alarm whose broadcasts call updateBatch.
 * eventCount and lastSendTimestamp are shared static state, loaded lazily from preferences and
 * updated by BatchRequestListener after a successful upload.
 */
package com.melvero.mca.go.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.AnalyticsResolver;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.parsing.GVPParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AnalyticsTracker {

	final static String TAG = AnalyticsTracker.class.getSimpleName();
	public static final String ANALYTICS_TIMER = "com.melvero.mca.go.ANALYTICS_TIMER";

	/**
	 * Number of events stored but not yet confirmed as sent; -1 means not yet loaded, and both
	 * storeEvent and updateBatch call loadState before first use.
	 */
	static int eventCount = -1;
	private static int batchSize = 100;
	/**
	 * Alarm repeat interval in seconds, multiplied by 1000 in int arithmetic by
	 * startAnalyticsTimer: 86400 gives 86,400,000 ms, one day, and values above 2,147,483 do not
	 * fit.
	 */
	private static int timerPeriod = 86400;
	/**
	 * Unix time in seconds of the last successful upload; -1 until loadState or updateBatch sets
	 * it, and loadState fills in 0 when nothing was saved.
	 */
	static long lastSendTimestamp = -1;

	/**
	 * Created on first use by getResolver and then reused.
	 */
	private static AnalyticsResolver resolver;


	private AnalyticsTracker(){

	}

	public static void setBatchSize(int val){
		batchSize = val;
	}

	public static void setTimerPeriod(int val){
		timerPeriod = val;
	}

	public static void disableTimerReceiver(Context context) {
		setTimerReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	}

	public static void trackAuthentication(Context context, String deviceManufacturer, String deviceModel, String deviceOperatingSystem, String clientVersion) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("DEVICEMANUFACTURER", deviceManufacturer);
		data.put("DEVICEMODEL", deviceModel);
		data.put("DEVICEOPERATINGSYSTEM", deviceOperatingSystem);
		data.put("CLIENTVERSION", clientVersion);
		// Width then height, for example "1080x1920" for a 1080 by 1920 pixel screen.
		data.put("SCREENRESOLUTION", ""+ScreenUtils.getScreenWidth(context)+"x"+ScreenUtils.getScreenHeight(context));
		data.put("EVENTTYPE", EventType.AUTHENTICATION.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data);
		storeEvent(context, event);

		// The receiver is enabled before the alarm starts, since updateBatch or
		// disableTimerReceiver may have turned it off.
		setTimerReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
		startAnalyticsTimer(context);
	}

	public static void trackLogin(Context context, String deviceManufacturer, String deviceModel, String deviceOperatingSystem, String clientVersion) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("DEVICEMANUFACTURER", deviceManufacturer);
		data.put("DEVICEMODEL", deviceModel);
		data.put("DEVICEOPERATINGSYSTEM", deviceOperatingSystem);
		data.put("CLIENTVERSION", clientVersion);
		data.put("EVENTTYPE", EventType.LOGIN.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data);
		storeEvent(context, event);

		setTimerReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
		startAnalyticsTimer(context);
	}

	public static void trackNetworkChange(Context context, String networkType) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("NETWORKTYPE", networkType);
		data.put("EVENTTYPE", EventType.CHANGE_NETWORK.name());

		// Stored in the network collection; unlike authentication and login, this leaves the
		// receiver and alarm untouched.
		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_NETWORK, data);
		storeEvent(context, event);

	}

	public static void trackNavigation(Context context, FragmentNavigation screenSource, String value) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		EventType type = null;

		// screenSource must not be null, since switching on a null enum throws
		// NullPointerException.
		switch (screenSource){
		case TV_GUIDE:
			// Only the exact string "upcoming" picks the upcoming variant; null or any other
			// value, such as "onnow", picks on-now.
			type = "upcoming".equals(value) ? EventType.BROWSE_EPG_UPCOMING : EventType.BROWSE_EPG_ONNOW;
			break;
		case ON_NOW:
			type = "upcoming".equals(value) ? EventType.BROWSE_HOME_UPCOMING : EventType.BROWSE_HOME_ONNOW;
			break;
		case LIBRARY:
			type = EventType.BROWSE_LIBRARY_HOME;
			break;
		case CATEGORY:
			type = EventType.BROWSE_LIBRARY_CATEGORY;
			data.put("CATEGORYNAME", value);
			break;
		case SEARCH:
			type = EventType.BROWSE_SEARCH;
			data.put("SEARCHNAME", value);
			break;
		default:
			break;
		}

		// When type stays null, as for sources reaching the default branch, nothing is stored and
		// eventCount is unchanged.
		if (type != null){
			data.put("EVENTTYPE", type.name());
			AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data);
			storeEvent(context, event);
		}
	}

	public static void trackVodDetail(Context context, String contentId) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("CONTENTID", contentId);
		data.put("EVENTTYPE", EventType.BROWSE_DETAIL_VOD.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data);
		storeEvent(context, event);
	}

	public static void trackLiveDetail(Context context, String channelName, String channelCallLetter, int channelId, String programName, int programId) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("CHANNELNAME", channelName);
		data.put("CHANNELCALLLETTER", channelCallLetter);
		data.put("CHANNELID", String.valueOf(channelId));
		data.put("PROGRAMNAME", programName);
		data.put("PROGRAMID", String.valueOf(programId));
		data.put("EVENTTYPE", EventType.BROWSE_DETAIL_LIVE.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data);
		storeEvent(context, event);
	}

	public static void trackLivePlay(Context context, EventType eventType, String playbackSource, String channelName, String channelCallLetter, int channelId, String programName, int programId, int liveStreamId, String liveStreamQualityName) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("CHANNELNAME", channelName);
		data.put("CHANNELCALLLETTER", channelCallLetter);
		data.put("CHANNELID", String.valueOf(channelId));
		data.put("PROGRAMID", String.valueOf(programId));
		data.put("PROGRAMNAME", programName);
		data.put("LIVESTREAMID", String.valueOf(liveStreamId));
		data.put("LIVESTREAMQUALITYNAME", liveStreamQualityName);
		// eventType must not be null; a playbackSource is appended as a suffix, so an eventType
		// named A with source "B" gives "A_B", while a null source gives just "A".
		data.put("EVENTTYPE", (playbackSource != null) ? eventType.name() + "_" + playbackSource : eventType.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_PLAY_LIVE, data);
		storeEvent(context, event);
	}

	public static void trackVodPlay(Context context, EventType eventType, String playbackSource, int contentId, int mediaId, long instantPlayback) {
		WeakHashMap<String, String> data = new WeakHashMap<String, String>();
		data.put("CONTENTID", String.valueOf(contentId));
		data.put("MEDIAID", String.valueOf(mediaId));
		data.put("INSTANTPLAYBACK", String.valueOf(instantPlayback));
		data.put("EVENTTYPE", (playbackSource != null) ? eventType.name() + "_" + playbackSource : eventType.name());

		AnalyticsEvent event = new AnalyticsEvent(EventCollection.COLLECTION_PLAY_VOD, data);
		storeEvent(context, event);
	}

	/**
	 * Called on each timer broadcast; uploads whenever events are pending, without checking how
	 * long ago the last send was.
	 */
	public static void updateBatch(Context context) {
		if (GVPClient.getSpiceManager() == null) {
			PayTvLog.logError(TAG, "[updateBatch] Can't send batches because there's no active GVPSpiceManager");

			// Disabling the receiver stops further timer broadcasts from reaching this method
			// until a later login or authentication enables it again.
			setTimerReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		} else {

			if (eventCount == -1) loadState(context);

			if (eventCount != 0){
				// lastSendTimestamp stays -1 only if loadState did not set it; that tick just
				// records the current time in seconds, and a later tick sends.
				if (lastSendTimestamp == -1){

					lastSendTimestamp = System.currentTimeMillis() / 1000;
				}else{
					sendBatch(context);
				}
			}

		}

	}

///////////////////////
	// Private stuff //
	///////////////////////

	protected static List<AnalyticsEvent> getStoredEvents(Context context) {
		// The pre-sized list is replaced by the resolver's list, so the result is not capped at
		// batchSize.
		List<AnalyticsEvent> storedEvents = new ArrayList<AnalyticsEvent>(batchSize);

		storedEvents = getResolver(context).selectAllEventsList();

		return storedEvents;
	}
	
	private static void setTimerReceiverState(Context context, int state){
		ComponentName receiver = new ComponentName(context, AnalyticsTimerReceiver.class);
		PackageManager pm = context.getPackageManager();	
		pm.setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
	}

	private static void storeEvent(Context context, AnalyticsEvent event) {
		// We need to load the current state
		if (eventCount == -1) loadState(context);

		// The map is serialized before insertion; an event without a map keeps whatever dataStr it
		// already had.
		if (event.dataObj != null) event.dataStr = GVPParser.toString(event.dataObj);

		// Add to the DB
		getResolver(context).insertEvent(event);

		// Held in memory only; it is persisted below, or by BatchRequestListener once a send
		// succeeds.
		eventCount++;

		// Send the stored events once the batch size is reached
		if (eventCount >= batchSize){
			// State is not saved on this path. If the send fails, the count stays at or above
			// batchSize, so each following event triggers another send: with the default size, at
			// 100 and then again at 101.
			sendBatch(context);
		}else{
			AppSettings.saveAnalyticsState(context, eventCount, lastSendTimestamp);
		}

	}
	

	/**
	 * Restarts a repeating inexact alarm that broadcasts ANALYTICS_TIMER, first at about now and
	 * then about every timerPeriod seconds; RTC alarms do not wake the device.
	 */
	private static void startAnalyticsTimer(Context context) {
		Context appContext = context.getApplicationContext();
		AlarmManager alarmManager;

		Intent alarmIntent = new Intent(appContext, AnalyticsTimerReceiver.class);
		alarmIntent.setAction(ANALYTICS_TIMER);

		// FLAG_CANCEL_CURRENT and the cancel below drop any earlier alarm for the same intent, so
		// repeated logins restart the schedule instead of adding alarms.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// Get the AlarmManager service
		alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);

		// Reset any existing alarm
		alarmManager.cancel(pendingIntent);

		// Start it
		alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), timerPeriod * 1000, pendingIntent);
	}

	/**
	 * Missing preference keys give 0 for both values, so a first run starts with count 0 and
	 * timestamp 0.
	 */
	private static void loadState(Context context) {
		Map<String, Object> map = null;

		// Retrieve preferences and fill map
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

		if (preferences != null) {
			map = new WeakHashMap<String, Object>();

			map.put("key_analytics_count", preferences.getInt("key_analytics_count", 0));
			map.put("key_analytics_timestamp", preferences.getLong("key_analytics_timestamp", 0));
		}

		if (map != null) {
			eventCount = (Integer) map.get("key_analytics_count");
			lastSendTimestamp = (Long) map.get("key_analytics_timestamp");

		} else {
			// Without preferences only the count is reset; lastSendTimestamp keeps its current
			// value.
			eventCount = 0;
		}
	}

	static AnalyticsResolver getResolver(Context context){
		// The first caller's context is kept; contexts passed later are ignored.
		if (resolver == null){
			resolver = new AnalyticsResolver(context);
		}

		return resolver;
	}

	private static void sendBatch(Context context){
		// Asynchronous: BatchSessionListener reads the stored events once a session arrives, and a
		// failure at either stage leaves the events stored for the next attempt.
		GVPClient.getGVPSession(context, new BatchSessionListener(context));
	}

}
