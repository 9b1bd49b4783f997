/*
 * Stand-in for a DRM SDK JNI bridge class (its native core is a device library that is not shipped), not the
 * vendor's code: the members the shipped Java layer calls; there is no native core on this host, so each fails
 * if called (nothing in the app reaches them).
 */
package com.brivolor.drmdlc.api;

final class DxDrmCore {

	private DxDrmCore() {
	}

	static EDxDrmStatus DxDrmCoreClient_Get(IDxDrmCoreClient[] client) {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}

	static EDxDrmStatus DxDrmCoreClient_SetDeviceDetails(String imsi, String arg1, String arg2, String arg3) {
		throw new UnsupportedOperationException("no native DRM core on this host");
	}
}
