/*
 * Provides a base ad engine: every lifecycle method and both playback-feed methods return success
 * without doing anything, so a subclass overrides only the hooks it needs. It keeps the Android
 * context and a single listener through which a subclass reports ad events back to the player.
 */
package com.telvinex.OSMPPlayerImpl;

import android.content.Context;

import com.telvinex.OSMPPlayer.VOOSMPType;

/**
 * Base engine control interface 
 *
 */
public class AdCustomerEngine {
	protected Context context;
	
	/**
	 * Only one listener is held, and a later setEventListener call replaces it; subclasses check
	 * it for null before each callback.
	 */
	protected customerAdEventListener mAdEventListener = null;
    /**
     * Message codes passed as the first argument of onCustomerAdEvent, which tell the receiver how
     * to read the remaining arguments.
     */
    public static final int messageUrlReceived = 0;
    public static final int messageDurationInformationReceived = 1;
	
	public AdCustomerEngine()
	{
		
	}
	
    public void setContext(Context context) {
		this.context = context;
	}
    
    /**
     * Stores the context for subclasses to use and ignores sName here.
     */
    public VOOSMPType.VO_OSMP_RETURN_CODE init(String sName, Context context) {
    	this.context = context;
    	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
	
    public VOOSMPType.VO_OSMP_RETURN_CODE uninit() {
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

    public VOOSMPType.VO_OSMP_RETURN_CODE open() {
    	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VOOSMPType.VO_OSMP_RETURN_CODE close() {
    	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public void setEventListener(customerAdEventListener adEventListener) {
    	mAdEventListener = adEventListener;    	
    }
    
    public VOOSMPType.VO_OSMP_RETURN_CODE setPlayingTime(int timeInSecond) {
    	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}
    
    public VOOSMPType.VO_OSMP_RETURN_CODE setID3Infor(int groupID, int itemID, Object info, int size) {
    	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public interface customerAdEventListener{
		public int onCustomerAdEvent(int i, long j, long k, Object objValue1, Object objValue2);
	}

}
