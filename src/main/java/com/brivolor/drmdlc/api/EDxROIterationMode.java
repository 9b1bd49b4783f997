/*
 * Lists three iteration modes numbered 0 to 2, including DX_RO_ITERATION_INVALID at 2, and
 * converts between constants and integer values.
 */
package com.brivolor.drmdlc.api;

public enum EDxROIterationMode {
  DX_RO_ITERATION_DISPLAY,
  DX_RO_ITERATION_FULL_INFO,
  DX_RO_ITERATION_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxROIterationMode swigToEnum(int swigValue) {
    EDxROIterationMode[] swigValues = EDxROIterationMode.class.getEnumConstants();
    // swigToEnum(2) returns DX_RO_ITERATION_INVALID by direct index; a value of 3 or -1 finds no
    // constant and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxROIterationMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxROIterationMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxROIterationMode() {
    // Values follow declaration order because the counter starts at zero and each constant
    // advances it.
    this.swigValue = EDxROIterationMode$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxROIterationMode(int swigValue) {
    this.swigValue = swigValue;
    EDxROIterationMode$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxROIterationMode(EDxROIterationMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxROIterationMode$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
