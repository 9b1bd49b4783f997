/*
 * Lists the two ways rights can be evaluated, each carrying an int code for the native calls. Both
 * constants use the no-argument constructor, so they get codes 0 and 1 from the shared counter, in
 * declaration order.
 */
package com.brivolor.drmdlc.api;

public enum  IDxRightsObject$EDxRightsEvaulationMode {
	DX_EVAL_RIGHTS_USING_DRM_TIME,
	
	DX_EVAL_RIGHTS_ALLOW_DEVICE_TIME;

	private final int swigValue;

	IDxRightsObject$EDxRightsEvaulationMode() {
		// The counter lives in a separate class because an enum constructor may not read the
		// enum's own non-constant static fields.
		this.swigValue = IDxRightsObject$EDxRightsEvaulationMode$SwigNext.next++;
	}

	IDxRightsObject$EDxRightsEvaulationMode(int swigValue) {
		this.swigValue = swigValue;
		IDxRightsObject$EDxRightsEvaulationMode$SwigNext.next = swigValue + 1;
	}

	IDxRightsObject$EDxRightsEvaulationMode(IDxRightsObject$EDxRightsEvaulationMode swigEnum) {
		this.swigValue = swigEnum.swigValue;
		IDxRightsObject$EDxRightsEvaulationMode$SwigNext.next = this.swigValue + 1;
	}

	public static IDxRightsObject$EDxRightsEvaulationMode swigToEnum(int swigValue) {
		IDxRightsObject$EDxRightsEvaulationMode[] swigValues = IDxRightsObject$EDxRightsEvaulationMode.class.getEnumConstants();
		// Fast path for codes that equal the ordinal, e.g. 1 returns
		// DX_EVAL_RIGHTS_ALLOW_DEVICE_TIME at once; otherwise every constant is scanned, and an
		// unmatched code such as 2 throws.
		if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue)) {
			return swigValues[swigValue];
		}
		for (IDxRightsObject$EDxRightsEvaulationMode swigEnum : swigValues) {
			if (swigEnum.swigValue == swigValue) {
				return swigEnum;
			}
		}
		throw new IllegalArgumentException("No enum " + IDxRightsObject$EDxRightsEvaulationMode.class
				+ " with value " + swigValue);
	}

	public final int swigValue() {
		return this.swigValue;
	}
}
