package com.melvero.mca.gvpclient.request.user;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.GVPSessionRetryPolicy;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request to check the pin code.
 */
public class CheckPinRequest extends GVPRequest<Boolean> {
	
	/**
	 * Leaves every request field unset.
	 */
	public CheckPinRequest() {}

	/**
	 * Contructor which generates the full request from the given parameters.
	 * 
	 * @param session The current session.
	 * @param pinType The type of pin to check.
	 * @param pin The pin code.
	 */
	public CheckPinRequest(GVPSession session, PinType pinType, String pin) {
		
		// There is no setPriority call, so the base class default priority applies.
		super(session);
		
		mService = "UserService.svc/";
		mMethod = "CheckPin";
		
		// pinType must not be null. The pin is sent as given, with no check on its length or
		// format.
		mQueryStringParams.add(new BasicNameValuePair("pinType", String.valueOf(pinType.value())));
		mQueryStringParams.add(new BasicNameValuePair("pin", pin));
		
		setRetryPolicy(new GVPSessionRetryPolicy());
	}

	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<Boolean>>(){}.getType();
	}
}
