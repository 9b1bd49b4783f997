/*
 * Converts server response kinds to integer values and back. The constants are numbered from 0 in
 * declaration order, so DX_RESPONSE_LICENSE_ACQ is 0 and DX_NUM_OF_RESPONSES is 8, the count of
 * the real kinds.
 */
package com.brivolor.drmdlc.api;

public enum EDxServerResponse {
  DX_RESPONSE_LICENSE_ACQ,
  DX_RESPONSE_LICENSE_ACK,
  DX_RESPONSE_JOIN_DOMAIN,
  DX_RESPONSE_LEAVE_DOMAIN,
  DX_RESPONSE_METER_CERT,
  DX_RESPONSE_METER_DATA,
  DX_RESPONSE_SECURE_CLOCK,
  DX_RESPONSE_PERSONALIZATION,
  DX_NUM_OF_RESPONSES;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first, which always matches here because each value
   * equals its position; any value outside 0 to 8 also fails the scan and throws.
   */
  public static EDxServerResponse swigToEnum(int swigValue) {
    EDxServerResponse[] swigValues = EDxServerResponse.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxServerResponse swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxServerResponse.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxServerResponse() {
    // Enum constructors may not read the enum's own static fields, so the counter lives in a
    // separate class.
    this.swigValue = EDxServerResponse$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxServerResponse(int swigValue) {
    this.swigValue = swigValue;
    EDxServerResponse$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxServerResponse(EDxServerResponse swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxServerResponse$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
