/*
 * Lists three message types, numbered 0 to 2 by declaration order, and converts between constants
 * and integer values.
 */
package com.brivolor.drmdlc.api;

public enum EDxMessageType {
  DX_MSG_TYPE_OK,
  DX_MSG_TYPE_OK_CANCEL,
  DX_MSG_TYPE_YES_NO;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxMessageType swigToEnum(int swigValue) {
    EDxMessageType[] swigValues = EDxMessageType.class.getEnumConstants();
    // Both bound checks run before the array access, so an out-of-range value reaches the scan
    // instead of causing ArrayIndexOutOfBoundsException, and then throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxMessageType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxMessageType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxMessageType() {
    // Each constant takes the counter's value, then raises it by one.
    this.swigValue = EDxMessageType$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxMessageType(int swigValue) {
    this.swigValue = swigValue;
    EDxMessageType$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxMessageType(EDxMessageType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxMessageType$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
