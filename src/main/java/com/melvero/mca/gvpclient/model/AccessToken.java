/*
 * Holds an access token and its expiration timestamp, mapped from the Expiration and Token keys,
 * and decides whether the token should be treated as expired.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;

public class AccessToken {

	private static final int TOKEN_EXPIRATION_MARGIN_SECS = 60;

	@Key("Expiration") public long	expiration;

	@Key("Token")	   public String	token;

	public boolean isExpired() {
		// The token counts as expired a margin of 60 early: with a current timestamp of 1000, an
		// expiration of 1059 is expired and 1060 is not.
		return ((expiration < GVPConfiguration.getTimestamp() + TOKEN_EXPIRATION_MARGIN_SECS));
	}
	
	@Override
	public String toString() {
		return "AccessToken [Expiration=" + expiration + ", Token=" + token + "]";
	}
}
