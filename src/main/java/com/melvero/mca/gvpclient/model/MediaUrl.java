/*
 * Holds a media URL from the API together with its expiration value.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class MediaUrl {

	// Fields
	@Key("Url") public String url;
	@Key("Expiration") public long expiration;

	@Override
	public String toString() {
		return "MediaUrl [expiration=" + expiration + ", url=" + url + "]";
	}
}
