package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melvero.mca.gvpclient.model.ChannelMap;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Client settings. Instance settings, channel map and timestamp offset are static, so every
 * instance shares them.
 */
public class GVPConfiguration {

	public static final int DEFAULT_ROOT_CHANNEL_PARENT_ID = 0;
	
	public static final int DEVICE_TYPE_MOBILE = 501;
	public static final int DEVICE_TYPE_TABLET = 601;
	
	// Default values
	private static final int DEFAULT_INSTANCE_ID = 30;
	private static final String DEFAULT_APIURL = "https://api.example/service/";
	
	// OAuth constants
	private static final String DEFAULT_OAUTHPREFIX_PHONE = "PHONE_OAUTH_PREFIX_";
	private static final String DEFAULT_OAUTHPREFIX_TABLET = "TABLET_OAUTH_PREFIX_";
	private static final String KEY = "key";
	private static final String SECRET = "secret";

	// DID-storing constants
	private static final String PREFS_FILE = "gvp.xml";
	private static final String PREFS_DEVICE_ID = "did";
	
	// IMEI
	private static final String DEFAULT_IMEI = "000000000000000";
	/**
	 * Device ids that isValidDeviceId rejects, compared ignoring case.
	 */
	private static final String[] INVALID_DEVICE_IDS = {DEFAULT_IMEI, "unknown", "8f20eee588c8d7d2", "9774d56d682e549c"};
	
	// Configuration
	private String mApiUrl;
	private String mConsumerKey;
	private String mConsumerSecret;
	private String mDeviceId;
	private String mDeviceManufacturer;
	private String mDeviceModel;
	private int mDeviceType;
	private int mInstanceId;
	
	// Server's epg timestamp offset to current timestamp.
	protected static long sTimestampOffset = 0L;

	// Instance settings
	private static InstanceSettings sInstanceSettings = new InstanceSettings();
	
	// Channel Map setings
	private static ChannelMap sChannelMapSettings = new ChannelMap();
		
	/**
	 * Constructor with all the parameters.
	 * @param instanceId
	 * @param apiUrl
	 * @param consumerKey
	 * @param consumerSecret
	 * @param deviceId
	 * @param deviceType
	 * @param deviceManufacturer
	 * @param deviceModel
	 */
	public GVPConfiguration(int instanceId, String apiUrl, String consumerKey, String consumerSecret, 
			String deviceId, int deviceType, String deviceManufacturer, String deviceModel) {
		init(instanceId, apiUrl, consumerKey, consumerSecret, deviceId, deviceType, deviceManufacturer, deviceModel);
	}
	
	/**
	 * Constructor where the consumer key, consumer secret, deviceType, deviceManufacturer
	 * and deviceModel are created implicitly.
	 * This is the most typical configuration.
	 * @param context
	 * @param instanceId
	 * @param apiUrl
	 */
	public GVPConfiguration(Context context, int instanceId, String apiUrl) {
		// Phone or tablet picks the OAuth prefix, e.g. "TABLET_OAUTH_PREFIX_" gives the key
		// "TABLET_OAUTH_PREFIX_key".
		final boolean isTablet = GVPUtils.isTablet(context);
		String oauthPrefix = (isTablet) ? 
										DEFAULT_OAUTHPREFIX_TABLET : 
										DEFAULT_OAUTHPREFIX_PHONE;
											
		String consumerKey = oauthPrefix+KEY;
		String consumerSecret = oauthPrefix+SECRET;
		String deviceId = createDeviceId(context);
		int deviceType = createDeviceType(context);
		String deviceManufacturer = createDeviceManufacturer();
		String deviceModel = createDeviceModel();
		
		init(instanceId, apiUrl, consumerKey, consumerSecret, deviceId, 
				deviceType, deviceManufacturer, deviceModel);
	}
	
	/**
	 * Constructor where the device parameters are derived from the context.
	 * @param context
	 * @param instanceId
	 * @param apiUrl
	 * @param consumerKey
	 * @param consumerSecret
	 */
	public GVPConfiguration(Context context, int instanceId, String apiUrl, String consumerKey, String consumerSecret) {
		String deviceId = createDeviceId(context);
		int deviceType = createDeviceType(context);
		String deviceManufacturer = createDeviceManufacturer();
		String deviceModel = createDeviceModel();
		
		init(instanceId, apiUrl, consumerKey, consumerSecret, deviceId, 
				deviceType, deviceManufacturer, deviceModel);
	}

	/**
	 * Check method to deal with possible null values.
	 * @param value1
	 * @param value2
	 * @return
	 */
	private boolean checkStringField(String value1, String value2) {
		// True when both are null or both are equal.
		return (value1 == value2 || 
				(value1 != null && value1.equals(value2)));
	}
	
	public static String createDeviceId(Context context) {
		// A stored id wins, so the random UUID parts are drawn once and reused by every later
		// call.
		final SharedPreferences preferences = context.getSharedPreferences(GVPConfiguration.PREFS_FILE, Context.MODE_PRIVATE);
		String result = preferences.getString(GVPConfiguration.PREFS_DEVICE_ID, null);
		if(result == null) {			
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String imei = tm.getDeviceId();
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			final String deviceNumber = Build.SERIAL;
			
			// Format "imei-androidId-serial". An invalid IMEI becomes fifteen zeros and any other
			// invalid part a random UUID, e.g. "000000000000000-<uuid>-<serial>".
			result = (isValidDeviceId(imei) ? imei : DEFAULT_IMEI);
			result += "-";
			result += (isValidDeviceId(androidId) ? androidId : UUID.randomUUID().toString());
			result += "-";
			result += (isValidDeviceId(deviceNumber) ? deviceNumber : UUID.randomUUID().toString());
			
			final SharedPreferences.Editor edit = preferences.edit();
			edit.putString(GVPConfiguration.PREFS_DEVICE_ID, result);
			// commit writes synchronously, so the id is stored before it is returned.
			edit.commit();
		}
		return result;
	}

	private String createDeviceManufacturer(){
		String result = Build.MANUFACTURER;
		// Locale.US keeps the result the same whatever the device locale.
		return result.toUpperCase(Locale.US);
	}
	
	private String createDeviceModel(){
		String result = Build.MODEL;
		return result.toUpperCase(Locale.US);
	}

	private int createDeviceType(Context context){
		return (GVPUtils.isTablet(context) ? DEVICE_TYPE_TABLET : DEVICE_TYPE_MOBILE);
	}

	
	/**
	 * GVPConfiguration with default parameters that is known to work, set for production environment.
	 * @param context
	 * @return
	 */
	public static GVPConfiguration getDefaultConfiguration(Context context) {
		if(GVPUtils.isTablet(context)) {
			// Builds the same keys as the three-argument context constructor, with the default
			// instance and url.
			return new GVPConfiguration(context, DEFAULT_INSTANCE_ID, DEFAULT_APIURL, 
					DEFAULT_OAUTHPREFIX_TABLET+KEY, DEFAULT_OAUTHPREFIX_TABLET+SECRET);
		} else {
			return new GVPConfiguration(context, DEFAULT_INSTANCE_ID, DEFAULT_APIURL, 
					DEFAULT_OAUTHPREFIX_PHONE+KEY, DEFAULT_OAUTHPREFIX_PHONE+SECRET);
		}
	}
	
	/**
	 * Gets the current time plus the time offset with the server's
	 * epg.
	 * @return
	 */
	public static long getTimestamp() {
		// Seconds, not milliseconds, shifted by the offset from resetTimestampOffset.
		return (System.currentTimeMillis() / 1000L) + sTimestampOffset;	
	}
	
	/**
	 * Initialize all the member vars
	 * @param instanceId
	 * @param apiUrl
	 * @param consumerKey
	 * @param consumerSecret
	 * @param deviceId
	 * @param deviceType
	 * @param deviceManufacturer
	 * @param model
	 */
	private void init(int instanceId, String apiUrl, String consumerKey, 
			String consumerSecret, String deviceId, int deviceType,
			String deviceManufacturer, String model) {
		this.mInstanceId = instanceId;
		this.mApiUrl = apiUrl;
		this.mConsumerKey = consumerKey;
		this.mConsumerSecret = consumerSecret;
		this.mDeviceId = deviceId;
		this.mDeviceType = deviceType;
		this.mDeviceManufacturer = deviceManufacturer;
		this.mDeviceModel = model;
	}
	
	public static boolean isValidDeviceId(String deviceId) {
		boolean result = false;
		// Null or empty is invalid.
		if(deviceId!=null && !deviceId.isEmpty()) {
			result = true;
			for(String invalidId : INVALID_DEVICE_IDS) {
				if(invalidId.equalsIgnoreCase(deviceId)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Reset the time offset with the server's epg
	 * @param epgSec epg in seconds
	 */
	public static void resetTimestampOffset(long epgSec) {
		// A server time of 1000 s while the local clock reads 990 gives offset 10, so getTimestamp
		// runs 10 s ahead of the local clock.
		sTimestampOffset = epgSec - (System.currentTimeMillis() / 1000L);
	}
	
	/**
	 * Gets whether two GVPConfiguration have the same URL of the API, the same
	 * instance id and the same device type.
	 * @param obj The other object.
	 * @return
	 */
	public boolean equals(GVPConfiguration obj) {
		// Compares only api url, instance id and device type; keys and device id are ignored. This
		// overloads equals, so a call through an Object reference uses Object.equals.
		boolean result = false;
		if(obj != null) {
			if(checkStringField(obj.mApiUrl, this.mApiUrl) && 
					obj.mInstanceId == this.mInstanceId && obj.mDeviceType == this.mDeviceType) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Gets the base URL of the API.
	 * @return
	 */
	public String getApiUrl() {
		// Never returns null.
		return (mApiUrl!=null ? mApiUrl : "");
	}
	
	/**
	 * Gets the channel map settings
	 * @return
	 */
	public ChannelMap getChannelMapSettings() {
		return sChannelMapSettings;
	}
	
	/**
	 * Gets the oauth consumer key
	 * @return
	 */
	public String getConsumerKey() {
		return mConsumerKey;
	}
	
	/**
	 * Gets the oauth consumer secret
	 * @return
	 */
	public String getConsumerSecret() {
		return mConsumerSecret;
	}
	
	/**
	 * Creates a device description to be sent for authentication.
	 * It formats and sanitizes the device model & manufacturer, joining
	 * them with a space.
	 * @return
	 */
	public String getDeviceDesc() {
		String result;
		final String manufacturer = mDeviceManufacturer;
		final String model = mDeviceModel;
		
		// The manufacturer is dropped when the model already contains it. Both values must be
		// non-null.
		if (model.indexOf(manufacturer) == -1) {
			result = manufacturer + " " + model;
		} else {
			result = model;
		}
		// Strips (, ), ! and *: manufacturer "MAKER" with model "X1 (PRO)!" gives "MAKER X1 PRO".
		result = result.replaceAll("[\\(\\)!\\*]", "");
		return result;
	}
	
	/**
	 * Gets the device ID
	 * @return
	 */
	public String getDeviceId() {
		return mDeviceId;
	}
	
	/**
	 * Gets the device manufacturer
	 * @return
	 */
	public String getDeviceManufacturer() {
		return mDeviceManufacturer;
	}

	/***
	 * Gets the device model
	 * @return
	 */
	public String getDeviceModel() {
		return mDeviceModel;
	}
	
	public int getDeviceType() {
		return mDeviceType;
	}
	
	public String getDeviceTypeAsString() {
		return String.valueOf(mDeviceType);
	}
	
	/***
	 * Gets the instance ID
	 * @return
	 */
	public int getInstanceId() {
		return mInstanceId;
	}
	
	public String getInstanceIdAsString() {
		return String.valueOf(mInstanceId);
	}
	
	public InstanceSettings getInstanceSettings() {
		return sInstanceSettings;
	}

	/**
	 * It concatenates apiUrl,instanceId and deviceType values 
	 * into a single string to be used in a unified cache that will
	 * distinguish different caches based on their baseUrl and deviceType.
	 * @return
	 */
	public String hashcode() {
		return (mApiUrl==null ? "" : mApiUrl)
				+ "/" + mInstanceId + "/" + mDeviceType;
	}
	
	/**
	 * Sets the URL of the API
	 * @param apiUrl
	 */
	public void setApiUrl(String apiUrl) {
		this.mApiUrl = apiUrl;
	}
	
	public void setChannelMapSettings(ChannelMap channelMap) {
		// Static, so this replaces the map for every configuration.
		sChannelMapSettings = channelMap;
	}
	
	public void setInstanceSettings(InstanceSettings instanceSettings) {
		// Static, so this replaces the settings for every configuration.
		GVPConfiguration.sInstanceSettings = instanceSettings;
	}
	
	/**
	 * Gets as a String the parameters that uniquely identify this object.
	 * @return
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("GVPConfiguration: ");
		result.append("apiUrl[").append(getApiUrl()).append("] ");
		result.append("instanceId[").append(mInstanceId).append("] ");
		result.append("deviceType[").append(mDeviceType).append("] ");
		// The shared static channel map.
		result.append("channelMap[").append(sChannelMapSettings).append("]");
		return result.toString();
	}
}
