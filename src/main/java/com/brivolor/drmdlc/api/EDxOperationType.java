/*
 * Lists thirteen operation types numbered 0 to 12 and converts between a constant and its integer
 * value. The enum is not public, so only code in this package can name it.
 */
package com.brivolor.drmdlc.api;

enum EDxOperationType {
  /**
   * Declaration order sets the values, so inserting a constant here shifts every later value by
   * one.
   */
  DX_OP_TYPE_UNKNOWN,
  DX_OP_TYPE_REGISTRATION,
  DX_OP_TYPE_JOIN_DOMAIN,
  DX_OP_TYPE_LEAVE_DOMAIN,
  DX_OP_TYPE_RO_ACQUISITION,
  DX_OP_TYPE_RO_UPLOAD,
  DX_OP_TYPE_EMBEDDED_RO_INSTALLATION,
  DX_OP_TYPE_1_PASS_RO_INSTALLATION,
  DX_OP_TYPE_IDENTIFICATION,
  DX_OP_TYPE_METERING,
  DX_OP_TYPE_CONTENT_DOWNLOAD,
  DX_OP_TYPE_CONTENT_UNLOCK,
  DX_OP_TYPE_CONTENT_PREVIEW;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * DX_OP_TYPE_CONTENT_PREVIEW, value 12, is found at index 12 directly; 13 fails the bound check,
   * matches nothing and throws IllegalArgumentException.
   */
  public static EDxOperationType swigToEnum(int swigValue) {
    EDxOperationType[] swigValues = EDxOperationType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxOperationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxOperationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxOperationType() {
    this.swigValue = EDxOperationType$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxOperationType(int swigValue) {
    this.swigValue = swigValue;
    EDxOperationType$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxOperationType(EDxOperationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxOperationType$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
