/*
 * Numbers stored asset kinds in blocks, where an explicit value starts each block and the
 * constants after it count up through the counter in EDxStoreAsset$SwigNext. The OMA group is 512
 * and 513, the WM group 768 to 771 and the PlayReady group 1024 to 1033, while
 * DX_STORE_INVALID_VALUE is -1.
 */
package com.brivolor.drmdlc.api;

public enum EDxStoreAsset {
  DX_STORE_OMA_V2_CERTIFICATE(512),
  DX_STORE_OMA_V2_PROVISION_PACKAGE,
  DX_STORE_WM_CERTIFICATE_TEMPLATE(768),
  DX_STORE_WM_CERTIFICATE,
  DX_STORE_WM_GROUP_PRIVATE_KEY,
  DX_STORE_WM_FALLBACK_KEY,
  DX_STORE_PLAYREADY_CERTIFICATE_TEMPLATE(1024),
  DX_STORE_PLAYREADY_CERTIFICATE,
  DX_STORE_PLAYREADY_MODEL,
  DX_STORE_PLAYREADY_DEVICE_SIGN,
  DX_STORE_PLAYREADY_DEVICE_ENCRYPT,
  DX_STORE_PLAYREADY_PROVISION_PACKAGE,
  DX_STORE_PLAYREADY_PROVISION_PACKAGE_DIGEST,
  DX_STORE_PLAYREADY_MODEL_SEC_PROV,
  DX_STORE_WM_GROUP_PRIVATE_KEY_SEC_PROV,
  DX_STORE_WM_FALLBACK_KEY_SEC_PROV,
  DX_STORE_INVALID_VALUE(-1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * With 17 constants and no value between 0 and 16, the index shortcut never matches here, so
   * every lookup scans; 1026 returns DX_STORE_PLAYREADY_MODEL and 5 throws.
   */
  public static EDxStoreAsset swigToEnum(int swigValue) {
    EDxStoreAsset[] swigValues = EDxStoreAsset.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxStoreAsset swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxStoreAsset.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxStoreAsset() {
    this.swigValue = EDxStoreAsset$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxStoreAsset(int swigValue) {
    this.swigValue = swigValue;
    EDxStoreAsset$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxStoreAsset(EDxStoreAsset swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxStoreAsset$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
