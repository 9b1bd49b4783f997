/*
 * Maps integer user-type codes to constants. fromInt indexes by declaration position, so
 * fromInt(2) gives the constant with code 2, and any value outside 0–3, such as -1, gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum UserType {
  UNKNOWN(0), TELEFONICA(1), NONTELEFONICA(2), BOTH(3);

  private final int value;

  private UserType(final int value) {
    this.value = value;
  }

  public static UserType fromInt(final int pId) {
    UserType type;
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
