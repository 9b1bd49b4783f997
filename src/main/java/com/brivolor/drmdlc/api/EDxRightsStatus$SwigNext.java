/*
 * Counter that EDxRightsStatus's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxRightsStatus$SwigNext {
  private EDxRightsStatus$SwigNext() {
  }

  static int next = 0;
}
