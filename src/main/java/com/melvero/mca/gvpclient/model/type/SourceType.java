/*
 * Maps integer source codes to constants. fromInt picks a constant by its position in declaration
 * order, which matches each code, so fromInt(2) gives HIGHRATED and an out-of-range value such as
 * 7 gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SourceType {
  UNKNOWN(0), POPULAR(1), HIGHRATED(2), PERSONAL(3), EDITORIAL(4);

  private final int type;

  private SourceType(final int type) {
    this.type = type;
  }

  public static SourceType fromInt(final int pId) {
    SourceType type;
    try {
      // An index below 0 or above 4 throws ArrayIndexOutOfBoundsException, which is caught here.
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
