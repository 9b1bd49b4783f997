/*
 * Counter that EDxMessageCode's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxMessageCode$SwigNext {
  private EDxMessageCode$SwigNext() {
  }

  static int next = 0;
}
