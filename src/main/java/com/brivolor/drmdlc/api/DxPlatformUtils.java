package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.File;

class DxPlatformUtils { 

	private static final String TAG = "DxPlatformUtils";
    /**
     * Must be set through setContext before use. getSystemVersion and getDrmPath dereference it
     * directly. getIMEI and getIMSI throw when it is null, getWifiMAC and getAndroidID return
     * null, and isContentMimeTypeSupported returns false.
     */
    private static Context gContext = null;
    
    public static Context getContext() {
		return gContext;
	}
    
	public static void setContext(Context context) {
		gContext = context;
	}

	/**
	 * Returns Platform ID
	 * @return	Platform ID
	 */
	public static String getPlatformID()
	{
		// Fixed text, not read from the device.
		return "Android Device Manifacturer";
	}
	
	/**
	 * Returns Device ID
	 * @return	Device ID
	 */
	public static String getDeviceID()
	{
		return Build.ID;
	}
	
	/**
	 * Returns Android ID
	 * @return	Android ID
	 */
	public static String getAndroidID()
	{
		try
		{
			// ANDROID_ID is read only on SDK levels above 5; any exception, including a null
			// context, yields null.
			if (Build.VERSION.SDK_INT > 5) {
				return Settings.Secure.getString(gContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
			else {
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	
	}
	
	/**
	 * Returns Build Serial
	 * @return	Build Serial
	 */
	public static String getBuildSerial()
	{
		// Build.SERIAL is used only on SDK levels above 8; an empty serial is reported as null.
		if (Build.VERSION.SDK_INT > 8)
		{
			try
			{
				if (android.os.Build.SERIAL != null && android.os.Build.SERIAL.length() > 0)
					return android.os.Build.SERIAL;
				else
					return null;
			}
			catch (Exception e)
			{
				return null;
			}
		}
		else
			return null;
	}
	
	/**
	 * Returns Device Manufacturer
	 * @return	Device Manufacturer
	 */
	public static String getDeviceManufacturerDlc()
	{
		return android.os.Build.MANUFACTURER;
	}
	
	/**
	 * Returns Device Manifacturer
	 * @return	Device Manifacturer
	 */
	public static String getDeviceManifacturer()
	{
		return "Android Device Manifacturer";
	}
	
	/**
	 * Returns Device Model
	 * @return	Device Model
	 */
	public static String getDeviceModelDlc()
	{
		return android.os.Build.MODEL;
	}
	
	/**
	 * Returns Device Model
	 * @return	Device Model
	 */
	public static String getDeviceModel()
	{
		return "Android Device Model";
	}
	
	/**
	 * Returns Device Revision
	 * @return	Device Revision
	 */
	public static String getDeviceRevision()
	{
		return "1";
	}
	
	/**
	 * Returns Device Dlc
	 * @return	Device Dlc
	 */
	public static String getDeviceDlc()
	{
		return android.os.Build.DEVICE;
	}
	
	/**
	 * Returns System Version
	 * @return	System Version
	 */
	public static String getSystemVersion()
	{
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager)gContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			imei = telephonyManager.getDeviceSoftwareVersion();
		}
		catch (Exception e)
		{
		}
		
		// The result is never null; it falls back to "12345" when the software version is
		// unavailable or the lookup throws.
		if (imei == null)
			imei = "12345";
		
		return imei;
	}
	
	/**
	 * Returns Free Space
	 * @return	Free Space
	 */
	public static long getFreeSpaceInKB()
	{
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		File fPathSD = new File(sdPath);
		long spaceLeft = 0;
		
		if (fPathSD.isDirectory())
		{
			StatFs fsSD = new StatFs(fPathSD.getPath());
			
	        // Keeps 4 blocks in reserve. For example, 1000 available blocks of 4096 bytes gives
	        // 996 * 4096 / 1024 = 3984 KB. With fewer than 4 blocks the result is negative, and it
	        // is 0 when the path is not a directory.
	        spaceLeft=fsSD.getAvailableBlocks() - 4;
	        // Multiplying before dividing keeps sub-KB block sizes exact, and spaceLeft is a long,
	        // so the product does not overflow an int.
	        spaceLeft=spaceLeft * fsSD.getBlockSize() / 1024;	
		}

		return spaceLeft;	
	
	}
	
	/**
	 * Returns Device Wifi MAC
	 * @return	Device Wifi MAC
	 */
	public static String getWifiMAC()
	{
        String id = null;
        
        // Any failure, including a missing context or Wi-Fi service, returns null.
        try
        {
        	WifiManager wifi = (WifiManager) gContext.getSystemService(Context.WIFI_SERVICE);
        	WifiInfo info = wifi.getConnectionInfo();
        	id = info.getMacAddress();
        }
        catch (Exception e)
        {
        	
        }
        
        return id;
	    
	}
	
	/**
	 * Returns Device IMEI
	 * @return	Device IMEI
	 */
	public static String getIMEI() throws DrmGeneralFailureException { 
		// Unlike the other getters, the IMEI and IMSI getters throw when the context or
		// TelephonyManager is unavailable; getDeviceId itself may still return null.
		if (gContext == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		TelephonyManager tManager = (TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager == null)
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		return tManager.getDeviceId();
	}
	
	public static EDxDrmStatus setIMSI(String deviceIMSI)
	{
		// Only the IMSI detail is passed; the other three device details are null.
		return DxDrmCore.DxDrmCoreClient_SetDeviceDetails(deviceIMSI, null, null, null);
	}
	
	/**
	 * Returns Device SIM IMSI
	 * @return	Device SIM IMSI
	 */
	public static String getIMSI() throws DrmGeneralFailureException { 
		if (gContext == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		TelephonyManager tManager = (TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager == null)
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		return tManager.getSubscriberId();
	}
	  
	/**
	 * Returns is Network Roaming
	 * @return	is Network Roaming
	 */
	public static boolean isNetworkRoaming()
	{
    	
		return false;
		
	}	
	
	/**
	 * Returns the DRM directory path
	 * @return	DRM directory path
	 */
	public static String getDrmPath() {
		// getDir creates the directory if it does not exist, private to this application.
		File dir = gContext.getDir("DxDrm", Context.MODE_PRIVATE);
		return dir.getPath();
	}
	
	/**
	 * Checks if this is a supported DRM content, mime type in this case, in the operative system.
	 * @param contentMimeType - MIME type of the content.
	 * @return Is MIME type supported this this application to process.
	 */
	public static boolean isContentMimeTypeSupported(String contentMimeType)
	{
		
		if (gContext == null)
		{
			return false;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with an empty path, so the match depends only on the scheme and MIME type;
		// MATCH_DEFAULT_ONLY keeps only activities in the default category.
		intent.setDataAndType(Uri.fromParts("file", "", null), contentMimeType);

		if (gContext.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY) != null)
			return true;

		return false;
	}
	
 
}
