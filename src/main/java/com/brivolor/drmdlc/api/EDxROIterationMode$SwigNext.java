/*
 * Counter that EDxROIterationMode's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxROIterationMode$SwigNext {
  private EDxROIterationMode$SwigNext() {
  }

  static int next = 0;
}
