/*
 * Lists the events START, STOP, PAUSE, RESUME and TICK, coded 0 to 4 in that order, and converts
 * between constant and code.
 */
package com.brivolor.drmdlc.api;

public enum EDxConsumptionEvent {
  DX_EVENT_START,
  DX_EVENT_STOP,
  DX_EVENT_PAUSE,
  DX_EVENT_RESUME,
  DX_EVENT_TICK;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxConsumptionEvent swigToEnum(int swigValue) {
    EDxConsumptionEvent[] swigValues = EDxConsumptionEvent.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxConsumptionEvent swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any code outside 0 to 4, such as -1 or 5, matches no constant in the scan and ends here.
    throw new IllegalArgumentException("No enum " + EDxConsumptionEvent.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxConsumptionEvent() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxConsumptionEvent(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxConsumptionEvent(EDxConsumptionEvent swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields; the holder is initialized on first use.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
