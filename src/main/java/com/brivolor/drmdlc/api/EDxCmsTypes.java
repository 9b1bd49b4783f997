/*
 * Names the message kinds DX_CMS_LICENSEACQUISITION through DX_CMS_UNKNOWN and converts each to
 * and from an integer code. Codes follow declaration order from 0, so DX_CMS_NUM_OF_TYPES, as 5,
 * equals the number of constants declared before it.
 */
package com.brivolor.drmdlc.api;

public enum EDxCmsTypes {
  DX_CMS_LICENSEACQUISITION,
  DX_CMS_JOIN_DOMAIN,
  DX_CMS_LEAVE_DOMAIN,
  DX_CMS_METERING,
  DX_CMS_UNKNOWN,
  DX_CMS_NUM_OF_TYPES;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxCmsTypes swigToEnum(int swigValue) {
    // Array position equals code here, so swigToEnum(3) returns DX_CMS_METERING from the direct
    // lookup without scanning.
    EDxCmsTypes[] swigValues = EDxCmsTypes.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxCmsTypes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxCmsTypes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxCmsTypes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxCmsTypes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxCmsTypes(EDxCmsTypes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
