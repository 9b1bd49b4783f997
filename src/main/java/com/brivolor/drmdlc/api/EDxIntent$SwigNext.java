/*
 * Counter that EDxIntent's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxIntent$SwigNext {
  private EDxIntent$SwigNext() {
  }

  static int next = 0;
}
