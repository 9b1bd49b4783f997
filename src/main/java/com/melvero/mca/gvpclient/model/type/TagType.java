/*
 * Maps integer tag codes to constants. fromInt indexes by declaration position, which equals each
 * code, so fromInt(5) gives LOCKED and any value outside 0–5 gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum TagType {
  UNKNOWN(0), STARS(1), FAVORITE(2), WATCHED(3), WISHLIST(4), LOCKED(5);

  private final int value;

  private TagType(final int value) {
    this.value = value;
  }

  public static TagType fromInt(final int pId) {
    TagType type;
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
