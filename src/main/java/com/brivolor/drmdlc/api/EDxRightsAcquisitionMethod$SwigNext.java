/*
 * Counter that EDxRightsAcquisitionMethod's constructors read and advance, starting at zero.
 */
package com.brivolor.drmdlc.api;

class EDxRightsAcquisitionMethod$SwigNext {
  private EDxRightsAcquisitionMethod$SwigNext() {
  }

  static int next = 0;
}
