/*
 * Stand-in for one of the DRM SDK's exception classes (not shipped with its Java layer), not the vendor's code:
 * written from the shipped callers only. Unchecked, and each a direct child of DrmException.
 */
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

public class DrmHttpAuthenticationRequired extends DrmException {

	private final String host;
	private final String realm;

	public DrmHttpAuthenticationRequired(String host, String realm) {
		super(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, "HTTP authentication required: " + host + " " + realm);
		this.host = host;
		this.realm = realm;
	}

	public String getHost() {
		return host;
	}

	public String getRealm() {
		return realm;
	}
}
