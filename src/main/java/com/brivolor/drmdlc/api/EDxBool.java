/*
 * Maps a two-valued flag to the integer codes 0 and 1 and back, each constant carrying its code in
 * swigValue, with swigToEnum as the inverse of swigValue().
 */
package com.brivolor.drmdlc.api;

public enum EDxBool {
  /**
   * The explicit 0 leaves the counter at 1, so DX_TRUE, built by the no-argument constructor,
   * takes the code 1.
   */
  DX_FALSE(0),
  DX_TRUE;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxBool swigToEnum(int swigValue) {
    EDxBool[] swigValues = EDxBool.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxBool swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxBool.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxBool() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxBool(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxBool(EDxBool swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
