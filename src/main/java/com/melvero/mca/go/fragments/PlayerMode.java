/*
 * Player display modes, each with a fixed int code from 0 to 3 in declaration order.
 */
package com.melvero.mca.go.fragments;

public enum PlayerMode
{
    UNKNOWN(0), EMBEDDED(1), FULL_SCREEN_RESIZED(2), FULL_SCREEN_FIXED(3);
    private PlayerMode(int code)
    {
        this.code = code;
    }

    private final int code;
}
