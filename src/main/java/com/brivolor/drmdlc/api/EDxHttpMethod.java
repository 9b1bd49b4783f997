/*
 * Maps the HTTP methods GET and POST to the codes 0 and 1 and back.
 */
package com.brivolor.drmdlc.api;

public enum EDxHttpMethod {
  DX_HTTP_METHOD_GET,
  DX_HTTP_METHOD_POST;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxHttpMethod swigToEnum(int swigValue) {
    EDxHttpMethod[] swigValues = EDxHttpMethod.class.getEnumConstants();
    // A code of 0 or 1 resolves through the index lookup; anything else falls through to the scan
    // and then the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxHttpMethod swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxHttpMethod.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxHttpMethod() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxHttpMethod(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxHttpMethod(EDxHttpMethod swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Final and set once per constant in its constructor, so a constant's code cannot change after
   * class initialization.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
