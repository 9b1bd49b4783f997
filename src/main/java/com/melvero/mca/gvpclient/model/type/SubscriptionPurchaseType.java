/*
 * Maps integer purchase codes to constants. fromInt indexes values() by position, which equals
 * each code, so fromInt(3) gives BOTH and an out-of-range index such as 4 or -1 falls back to
 * UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SubscriptionPurchaseType {
  UNKNOWN(0), APIONLY(1), PROVISIONINGONLY(2), BOTH(3);

  private final int value;

  private SubscriptionPurchaseType(final int value) {
    this.value = value;
  }

  public static SubscriptionPurchaseType fromInt(final int pId) {
    SubscriptionPurchaseType type;
    try {
      type = values()[pId];
    } catch (final Exception ex) {
      type = values()[0];
    }
    return type;
  }

  public final int value() {
    return value;
  }
}
