/*
 * Counter that EDxOperationType's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxOperationType$SwigNext {
  private EDxOperationType$SwigNext() {
  }

  static int next = 0;
}
