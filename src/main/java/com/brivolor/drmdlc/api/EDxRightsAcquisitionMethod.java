/*
 * Lists rights acquisition methods numbered 0 to 2 plus a count constant, and converts between
 * constants and integer values.
 */
package com.brivolor.drmdlc.api;

public enum EDxRightsAcquisitionMethod {
  DX_RIGHT_ACQ_METHOD_NORMAL,
  DX_RIGHT_ACQ_METHOD_SILENT,
  DX_RIGHT_ACQ_METHOD_PREVIEW,
  /**
   * Takes 3 from the same counter, the number of methods declared before it.
   */
  DX_NUM_OF_ACQ_METHODS;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxRightsAcquisitionMethod swigToEnum(int swigValue) {
    EDxRightsAcquisitionMethod[] swigValues = EDxRightsAcquisitionMethod.class.getEnumConstants();
    // A value of 3 returns DX_NUM_OF_ACQ_METHODS because it is a declared constant; only values
    // outside 0 to 3 throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxRightsAcquisitionMethod swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxRightsAcquisitionMethod.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxRightsAcquisitionMethod() {
    // The counter is read and advanced here because enum constructors cannot touch the enum's own
    // static fields.
    this.swigValue = EDxRightsAcquisitionMethod$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxRightsAcquisitionMethod(int swigValue) {
    this.swigValue = swigValue;
    EDxRightsAcquisitionMethod$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxRightsAcquisitionMethod(EDxRightsAcquisitionMethod swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxRightsAcquisitionMethod$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
