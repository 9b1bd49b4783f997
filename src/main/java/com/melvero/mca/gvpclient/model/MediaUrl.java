package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * A playback URL together with the expiration value received with it.
 */
public class MediaUrl {

	// Fields
	@s(a="Url") public String url;
	@s(a="Expiration") public long expiration;

	@Override
	public String toString() {
		return "MediaUrl [expiration=" + expiration + ", url=" + url + "]";
	}
}
