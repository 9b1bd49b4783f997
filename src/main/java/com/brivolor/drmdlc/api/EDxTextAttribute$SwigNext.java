/*
 * Holds the running counter that numbers EDxTextAttribute constants without explicit values.
 */
package com.brivolor.drmdlc.api;

class EDxTextAttribute$SwigNext {
  private EDxTextAttribute$SwigNext() {
  }

  static int next = 0;
}
