/*
 * Counter that EDxMessageParamCode's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxMessageParamCode$SwigNext {
  private EDxMessageParamCode$SwigNext() {
  }

  static int next = 0;
}
