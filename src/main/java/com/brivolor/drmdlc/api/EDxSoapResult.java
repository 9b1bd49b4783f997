/*
 * Numbers the SOAP result parameters 0 to 3 in declaration order and converts between constants
 * and those integers. Each constructor leaves the counter in EDxSoapResult$SwigNext one past the
 * value it assigned, which the next constant takes.
 */
package com.brivolor.drmdlc.api;

public enum EDxSoapResult {
  DX_MSG_SOAP_ERROR_CUSTOM_DATA,
  DX_MSG_SOAP_ERROR_REDIRECT_URL,
  DX_MSG_SOAP_ERROR_BODY,
  DX_MSG_SOAP_NUM_OF_PARAMS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For 2 the index check finds DX_MSG_SOAP_ERROR_BODY at once; for 4 or -1 the scan finds nothing
   * and an IllegalArgumentException follows.
   */
  public static EDxSoapResult swigToEnum(int swigValue) {
    EDxSoapResult[] swigValues = EDxSoapResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxSoapResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxSoapResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxSoapResult() {
    this.swigValue = EDxSoapResult$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxSoapResult(int swigValue) {
    this.swigValue = swigValue;
    EDxSoapResult$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxSoapResult(EDxSoapResult swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxSoapResult$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
