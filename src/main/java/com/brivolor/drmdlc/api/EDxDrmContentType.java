/*
 * Classifies content as unknown, file, stream or both, coded 0 to 3 by declaration order, with
 * swigToEnum turning a code back into its constant and swigValue() giving the code of a constant.
 */
package com.brivolor.drmdlc.api;

public enum EDxDrmContentType {
  DX_CONTENT_TYPE_UNKNOWN,
  DX_CONTENT_TYPE_DRM_FILE,
  DX_CONTENT_TYPE_DRM_STREAM,
  DX_CONTENT_TYPE_DRM_FILE_AND_STREAM;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxDrmContentType swigToEnum(int swigValue) {
    EDxDrmContentType[] swigValues = EDxDrmContentType.class.getEnumConstants();
    // Position is trusted only when the constant there really holds the requested code; otherwise
    // the loop below searches by value.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxDrmContentType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxDrmContentType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxDrmContentType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxDrmContentType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxDrmContentType(EDxDrmContentType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
