package com.melvero.mca.gvpclient.request;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.parsing.GVPParser;

/**
 * GVP GVPResponse.
 *
 * RESPONSE - Main Json returned data element for a client request
 *
 *	STATUS - A numeric status code returned by the service
 *	STATUSMESSAGE - a description of the status code
 *	Severity: Numeric code for the severity of the status code
 *	member: A data member named Content which carries the 'payload' for the request.
 *
 */
public class GVPResponse<C> {
	/** TAG for logging. */
    private static final String TAG = "GVPResponse<C>";
	
	/**
	 * A response counts as an error until StatusCode is set. GVPRequestPersister caches only
	 * status 0.
	 */
	public static final int ERROR_RESPONSE_STATUS = -1;

	@Key("StatusCode")
	public int statusCode = ERROR_RESPONSE_STATUS;
	@Key("Severity")
	public int severity;
	@Key("StatusMessage")
	public String statusMessage;
	
	/**
	 * This may be null. Responses with null content are never written to the cache.
	 */
	@Key("Content")
	public C mContent;

	/**
	 * 
	 * @return content of response as Object
	 */
	public C getContent() {
		return mContent;
	}

	/**
	 * @param value content of response
	 */
	public void setContent(C value) {
		mContent = value;
	}

	/**
	 * 
	 * @return content of response as JSON String
	 */
	public String toJson() {
		return GVPParser.toPrettyString(this);
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public String toString () {
		return "statusCode="+statusCode+", severity="+severity+", statusMessage="+statusMessage+", content="+mContent;
	}
	
}
