/*
 * Stand-in for one of the DRM SDK's exception classes (not shipped with its Java layer), not the vendor's code:
 * written from the shipped callers only. Unchecked, and each a direct child of DrmException.
 */
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

public class DrmNotSupportedException extends DrmException {

	public DrmNotSupportedException(String message) {
		super(EDxDrmStatus.DX_ERROR_NOT_SUPPORTED, message);
	}
}
