/*
 * Working replacement for the web-bridge library's HybridgeConst (the maker's library is not served
 * by any registry), written from its callers in this project alone: the events native code sends
 * back to the page.
 */
package com.melvero.hybridge;

public class HybridgeConst {

    public static enum Event {
        READY,
        MESSAGE
    }
}
