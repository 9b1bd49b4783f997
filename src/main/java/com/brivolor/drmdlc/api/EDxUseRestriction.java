/*
 * Numbers the use restrictions 0 to 4 in declaration order, from DX_USE_NO_RESTRICTION to
 * DX_USE_NOT_AS_WALLPAPER_OR_SCREEN_SAVER, and converts between constants and those integers. The
 * numbers come from the counter in EDxUseRestriction$SwigNext, which the no-argument constructor
 * reads and advances.
 */
package com.brivolor.drmdlc.api;

public enum EDxUseRestriction {
  DX_USE_NO_RESTRICTION,
  DX_USE_ONLY_USER_INITIATED,
  DX_USE_ONLY_AUTOMATED_USE,
  DX_USE_NOT_AS_RINGTONE,
  DX_USE_NOT_AS_WALLPAPER_OR_SCREEN_SAVER;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Since each value equals its position, any of 0 to 4 resolves through the index check; other
   * values end in an IllegalArgumentException.
   */
  public static EDxUseRestriction swigToEnum(int swigValue) {
    EDxUseRestriction[] swigValues = EDxUseRestriction.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxUseRestriction swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxUseRestriction.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxUseRestriction() {
    this.swigValue = EDxUseRestriction$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxUseRestriction(int swigValue) {
    this.swigValue = swigValue;
    EDxUseRestriction$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxUseRestriction(EDxUseRestriction swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxUseRestriction$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
