/*
 * Lists DRM schemes from DX_SCHEME_UNKNOWN as 0 through DX_SCHEME_PLAYREADY as 4, with conversion
 * both ways between constant and code.
 */
package com.brivolor.drmdlc.api;

public enum EDxDrmScheme {
  DX_SCHEME_UNKNOWN,
  DX_SCHEME_OMA_V1,
  DX_SCHEME_OMA_V2,
  DX_SCHEME_WMDRM,
  DX_SCHEME_PLAYREADY;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxDrmScheme swigToEnum(int swigValue) {
    EDxDrmScheme[] swigValues = EDxDrmScheme.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached only when the direct lookup misses; since codes equal positions here, a valid code
    // never gets this far and the loop runs only for a code with no constant.
    for (EDxDrmScheme swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxDrmScheme.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxDrmScheme() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxDrmScheme(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxDrmScheme(EDxDrmScheme swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
