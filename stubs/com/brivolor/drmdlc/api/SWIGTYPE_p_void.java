/*
 * Stand-in for a SWIG pointer type of the DRM SDK's JNI bridge (its native core is not shipped), not the
 * vendor's code: an opaque native address, as the shipped IDxDrmCoreClient passes it.
 */
package com.brivolor.drmdlc.api;

final class SWIGTYPE_p_void {

	private long swigCPtr;

	static long getCPtr(SWIGTYPE_p_void obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
