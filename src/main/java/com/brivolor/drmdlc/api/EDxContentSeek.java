/*
 * Encodes the three seek origins SET, CUR and END as 0, 1 and 2 and maps codes back to constants.
 */
package com.brivolor.drmdlc.api;

public enum EDxContentSeek {
  DX_CONTENT_SEEK_SET,
  DX_CONTENT_SEEK_CUR,
  DX_CONTENT_SEEK_END;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxContentSeek swigToEnum(int swigValue) {
    // getEnumConstants returns the constants in declaration order, which is what lets a code
    // double as an array index.
    EDxContentSeek[] swigValues = EDxContentSeek.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxContentSeek swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxContentSeek.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxContentSeek() {
    // The counter's current value becomes this code and is then bumped, so each no-argument
    // constant gets one more than the constant before it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxContentSeek(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxContentSeek(EDxContentSeek swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
