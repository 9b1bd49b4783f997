/*
 * Counter that EDxMessageSeverity's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxMessageSeverity$SwigNext {
  private EDxMessageSeverity$SwigNext() {
  }

  static int next = 0;
}
