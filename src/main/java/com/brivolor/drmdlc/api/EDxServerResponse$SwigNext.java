/*
 * Holds the running counter that numbers EDxServerResponse constants without explicit values.
 */
package com.brivolor.drmdlc.api;

class EDxServerResponse$SwigNext {
  private EDxServerResponse$SwigNext() {
  }

  static int next = 0;
}
