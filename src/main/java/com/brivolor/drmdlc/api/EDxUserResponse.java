/*
 * Numbers a user's answers to a prompt: DX_USER_RESPONSE_YES copies DX_USER_RESPONSE_OK, so both
 * are 0, then DX_USER_RESPONSE_CANCEL is 1 and DX_USER_RESPONSE_NO is 2.
 */
package com.brivolor.drmdlc.api;

public enum EDxUserResponse {
  DX_USER_RESPONSE_OK,
  DX_USER_RESPONSE_YES(DX_USER_RESPONSE_OK),
  DX_USER_RESPONSE_CANCEL,
  DX_USER_RESPONSE_NO;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because YES sits at index 1 with value 0, lookups of 1 and 2 fail the index check and are
   * found by the scan, and 0 returns DX_USER_RESPONSE_OK, never YES.
   */
  public static EDxUserResponse swigToEnum(int swigValue) {
    EDxUserResponse[] swigValues = EDxUserResponse.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxUserResponse swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxUserResponse.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxUserResponse() {
    this.swigValue = EDxUserResponse$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxUserResponse(int swigValue) {
    this.swigValue = swigValue;
    EDxUserResponse$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxUserResponse(EDxUserResponse swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxUserResponse$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
