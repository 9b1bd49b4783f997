/*
 * Stand-in for one of the DRM SDK's exception classes (not shipped with its Java layer), not the vendor's code:
 * written from the shipped callers only. Unchecked, and each a direct child of DrmException.
 */
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

public class DrmServerSoapErrorException extends DrmException {

	public DrmServerSoapErrorException(EDxDrmStatus result, String soapBody, String customData, String browserUrl) {
		super(result, soapBody);
	}
}
