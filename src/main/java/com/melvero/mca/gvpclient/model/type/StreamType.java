/*
 * Maps integer stream codes to constants. fromInt picks by declaration position, so fromInt(2)
 * gives HLS and any value outside 0–2, such as -1, gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum StreamType {
  UNKNOWN(0), SS(1), HLS(2);

  private final int type;

  private StreamType(final int type) {
    this.type = type;
  }

  public static StreamType fromInt(final int pId) {
    StreamType type;
    try {
      type = values()[pId];
    } catch (final Exception ex) {
      type = values()[0];
    }
    return type;
  }

  public final int value() {
    return type;
  }
}
