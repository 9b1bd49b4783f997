/*
 * Wraps an EPGRequest and a response string it already received as a separate low-priority
 * SpiceRequest. Running it calls the wrapped request's processOfflineActions with that string and
 * type.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.octo.android.robospice.request.SpiceRequest;

import java.lang.reflect.Type;

/**
 * [* * * * *] Custom Offline Request Implementation [* * * * *]
 */

class OfflineEPGRequest<R> extends SpiceRequest<Boolean> {
	
	private static final int PRIORITY_VERY_LOW = 1000;

	/************ Variables. ************/
		
	private EPGRequest<R> mRequest;	
	private String mResponse;
	private Type mType;
	
	
	/************ Constructors. ************/	
	// Standard constructor
	public OfflineEPGRequest(EPGRequest<R> mRequest, String mResponse, Type mType) {	
		super(Boolean.class);
		this.mRequest = mRequest;		
		this.mResponse = mResponse;
		this.mType = mType;		
		setPriority(PRIORITY_VERY_LOW);
	}
	
	
	/************ Class methods. ************/
	// Executing the action.
	@Override
	public Boolean loadDataFromNetwork() {
		// The result carries no outcome; it is true whenever processOfflineActions returns.
		mRequest.processOfflineActions(mResponse, mType);
		return true;
	}
}
