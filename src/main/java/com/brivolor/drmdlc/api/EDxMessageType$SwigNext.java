/*
 * Counter that EDxMessageType's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxMessageType$SwigNext {
  private EDxMessageType$SwigNext() {
  }

  static int next = 0;
}
