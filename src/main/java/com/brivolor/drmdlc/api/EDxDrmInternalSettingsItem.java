/*
 * Codes internal setting items from 100 rather than 0, with one item sharing another's code, and
 * converts between constants and codes.
 */
package com.brivolor.drmdlc.api;

public enum EDxDrmInternalSettingsItem {
  DX_INTERNAL_SETTINGS_FIRST_ITEM (100),
  /**
   * The copy constructor gives this constant FIRST_ITEM's code 100 and resets the counter to 101,
   * so DX_NUM_OF_INTERNAL_SETTINGS_ITEMS gets 101.
   */
  DX_INTERNAL_SETTINGS_PLAYREADY_RESET_STATE (DX_INTERNAL_SETTINGS_FIRST_ITEM),
  DX_NUM_OF_INTERNAL_SETTINGS_ITEMS;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxDrmInternalSettingsItem swigToEnum(int swigValue) {
    EDxDrmInternalSettingsItem[] swigValues = EDxDrmInternalSettingsItem.class.getEnumConstants();
    // With codes of 100 and up the index test never succeeds, and the scan returns the first
    // match, so swigToEnum(100) yields DX_INTERNAL_SETTINGS_FIRST_ITEM, never
    // DX_INTERNAL_SETTINGS_PLAYREADY_RESET_STATE.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxDrmInternalSettingsItem swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxDrmInternalSettingsItem.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxDrmInternalSettingsItem() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxDrmInternalSettingsItem(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxDrmInternalSettingsItem(EDxDrmInternalSettingsItem swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
