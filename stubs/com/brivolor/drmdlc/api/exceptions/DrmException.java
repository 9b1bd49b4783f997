/*
 * Stand-in for one of the DRM SDK's exception classes (not shipped with its Java layer), not the vendor's code:
 * written from the shipped callers only. Unchecked, and each a direct child of DrmException.
 */
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

public class DrmException extends RuntimeException {

	private final EDxDrmStatus result;

	public DrmException(EDxDrmStatus result, String message) {
		super(message != null ? message : String.valueOf(result));
		this.result = result;
	}

	public EDxDrmStatus getResult() {
		return result;
	}
}
