/*
 * Stand-in for a DRM SDK JNI bridge class (its native core is a device library that is not shipped), not the
 * vendor's code: the members the shipped Java layer calls; there is no native core on this host, so each fails
 * if called (nothing in the app reaches them).
 */
package com.brivolor.drmdlc.api;

final class DxDrmVersion {

	private DxDrmVersion() {
	}

	static String getDrmVersion() {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}
}
