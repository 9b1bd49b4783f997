/*
 * Auto modes, each carrying an int swigValue that swigToEnum maps back to its constant; the
 * no-argument constructor used here gives 0 to 4 in declaration order.
 */
package com.brivolor.drmdlc.api;

public enum EDxAutoMode {
  DX_AUTO_INVALID,
  DX_AUTO_DISABLED,
  DX_AUTO_NO_UI_AND_COMMUNICATION,
  DX_AUTO_NO_UI,
  DX_AUTO_ENABLED;

  @SuppressWarnings("unchecked")
  public static EDxAutoMode swigToEnum(int swigValue) {
    EDxAutoMode[] swigValues = EDxAutoMode.class.getEnumConstants();
    // Fast path assumes value equals position; otherwise it scans, and values such as 5 or -1
    // throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxAutoMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxAutoMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxAutoMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxAutoMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxAutoMode(EDxAutoMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
