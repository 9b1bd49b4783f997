/*
 * Counter that EDxRightsObjectStatus's constructors advance as its constants initialize.
 */
package com.brivolor.drmdlc.api;

class EDxRightsObjectStatus$SwigNext {
  private EDxRightsObjectStatus$SwigNext() {
  }

  static int next = 0;
}
