/*
 * Configures a parameterless call to EpgService.svc/GetEpgVersion whose content is read as a Long.
 * It runs at high priority with a normal retry policy, and its constructor sets no query
 * parameters or cache key.
 */
package com.melvero.mca.gvpclient.request.epg;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

public class GetEPGVersionRequest extends GVPRequest<Long> {
	
	public GetEPGVersionRequest() {
		super();
	}	
	
	public GetEPGVersionRequest(GVPSession gvpSession) {
		super(gvpSession);
		mService = "EpgService.svc/";
		mMethod = "GetEpgVersion";
		setPriority(PRIORITY_HIGH);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L)); // reintentos cada 0,5 seg durante 5 seg
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<Long>>(){}.getType();
	}

}
