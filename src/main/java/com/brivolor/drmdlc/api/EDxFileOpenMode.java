/*
 * Codes the file open modes READ, WRITE and READWRITE as 1, 2 and 3, starting at 1 rather than 0.
 */
package com.brivolor.drmdlc.api;

public enum EDxFileOpenMode {
  /**
   * The explicit 1 moves the counter to 2, which the next two constants take as 2 and 3.
   */
  DX_OPEN_FOR_READ (1),
  DX_OPEN_FOR_WRITE,
  DX_OPEN_FOR_READWRITE;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxFileOpenMode swigToEnum(int swigValue) {
    EDxFileOpenMode[] swigValues = EDxFileOpenMode.class.getEnumConstants();
    // Codes are offset from positions, so the shortcut never matches: swigToEnum(1) finds WRITE
    // (code 2) at index 1, fails the check, and the scan returns READ, while swigToEnum(0) throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxFileOpenMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxFileOpenMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxFileOpenMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxFileOpenMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxFileOpenMode(EDxFileOpenMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
