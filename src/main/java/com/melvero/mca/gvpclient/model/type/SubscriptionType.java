/*
 * Maps integer subscription codes to constants. fromInt indexes by declaration position, which
 * matches each code, so fromInt(4) gives ALLPLAYLISTS and a value such as 9 falls back to UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SubscriptionType {
  UNKNOWN(0), NORMAL(1), FREE(2), VOD(3), ALLPLAYLISTS(4);

  private final int value;

  private SubscriptionType(final int value) {
    this.value = value;
  }

  public static SubscriptionType fromInt(final int pId) {
    SubscriptionType type;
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
