/*
 * Lists intents, each paired with an integer value, and converts between a constant and that value
 * in both directions.
 */
package com.brivolor.drmdlc.api;

public enum EDxIntent {
  DX_INTENT_PEEK,
  DX_INTENT_PLAY,
  DX_INTENT_DISPLAY,
  DX_INTENT_EXECUTE,
  DX_INTENT_PRINT,
  DX_INTENT_RINGTONE,
  DX_INTENT_AUTO_PLAY,
  DX_INTENT_AUTO_DISPLAY,
  DX_INTENT_DTCP,
  DX_NUM_OF_INTENTS,
  /**
   * Copies the value of DX_NUM_OF_INTENTS, so both constants carry 9, one past the 8 of
   * DX_INTENT_DTCP.
   */
  DX_INVALID_INTENT(DX_NUM_OF_INTENTS);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant whose ordinal equals the value first, then scans all constants; for 9 the
   * fast path returns DX_NUM_OF_INTENTS, and an unmatched value throws IllegalArgumentException.
   */
  public static EDxIntent swigToEnum(int swigValue) {
    EDxIntent[] swigValues = EDxIntent.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxIntent swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxIntent.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxIntent() {
    this.swigValue = EDxIntent$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxIntent(int swigValue) {
    this.swigValue = swigValue;
    EDxIntent$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxIntent(EDxIntent swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxIntent$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
