/*
 * Lists four message severities numbered 0 to 3 in declaration order, and maps a value back to its
 * constant.
 */
package com.brivolor.drmdlc.api;

public enum EDxMessageSeverity {
  DX_MSG_SEVERITY_ERROR,
  DX_MSG_SEVERITY_WARNING,
  DX_MSG_SEVERITY_INFORMATION,
  DX_MSG_SEVERITY_QUESTION;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxMessageSeverity swigToEnum(int swigValue) {
    EDxMessageSeverity[] swigValues = EDxMessageSeverity.class.getEnumConstants();
    // A value from 0 to 3 is returned by direct index; negative or larger values fail the bound
    // checks, find no match in the scan, and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxMessageSeverity swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxMessageSeverity.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxMessageSeverity() {
    // DX_MSG_SEVERITY_ERROR takes 0, so DX_MSG_SEVERITY_QUESTION ends with 3.
    this.swigValue = EDxMessageSeverity$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxMessageSeverity(int swigValue) {
    this.swigValue = swigValue;
    EDxMessageSeverity$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxMessageSeverity(EDxMessageSeverity swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxMessageSeverity$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
