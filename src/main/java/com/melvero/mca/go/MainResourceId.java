package com.melvero.mca.go;

/**
 * The main resource id.
 *
 */
public final class MainResourceId {

    /**
     * 2131558400 lies outside the view, layout and integer runs in the other classes.
     */
    public static final int main =  2131558400;

}
