/*
 * Lists five rights statuses numbered 0 to 4, and maps between constants and integer values.
 */
package com.brivolor.drmdlc.api;

public enum EDxRightsStatus {
  DX_RIGHTS_STATUS_NOT_PROTECTED,
  DX_RIGHTS_STATUS_NOT_VALID,
  DX_RIGHTS_STATUS_VALID,
  DX_RIGHTS_STATUS_FORWARD_LOCK,
  /**
   * DX_RIGHTS_STATUS_UNKNOWN takes 4 as the last constant; a constant appended after it would get
   * 5.
   */
  DX_RIGHTS_STATUS_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxRightsStatus swigToEnum(int swigValue) {
    EDxRightsStatus[] swigValues = EDxRightsStatus.class.getEnumConstants();
    // Values 0 to 4 hit the direct index; anything else reaches the scan and throws
    // IllegalArgumentException, so the method never returns null.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxRightsStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxRightsStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxRightsStatus() {
    // The next value comes from the shared counter, starting at 0.
    this.swigValue = EDxRightsStatus$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxRightsStatus(int swigValue) {
    this.swigValue = swigValue;
    EDxRightsStatus$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxRightsStatus(EDxRightsStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxRightsStatus$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
