/*
 * Codes the settings items TRANSACTION_TRACKING and SILENT_ON_ROAMING as 0 and 1, with
 * DX_NUM_OF_SETTINGS_ITEMS as 2, their count.
 */
package com.brivolor.drmdlc.api;

public enum EDxDrmSettingsItem {
  DX_SETTINGS_TRANSACTION_TRACKING,
  DX_SETTINGS_SILENT_ON_ROAMING,
  DX_NUM_OF_SETTINGS_ITEMS;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxDrmSettingsItem swigToEnum(int swigValue) {
    EDxDrmSettingsItem[] swigValues = EDxDrmSettingsItem.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxDrmSettingsItem swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // The message names the enum class and the rejected code, for example any negative code or any
    // code of 3 or more.
    throw new IllegalArgumentException("No enum " + EDxDrmSettingsItem.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxDrmSettingsItem() {
    // Post-increment stores the old counter and advances it, so three no-argument constants
    // produce 0, 1 and 2.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxDrmSettingsItem(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxDrmSettingsItem(EDxDrmSettingsItem swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
