/*
 * Commercialization models with codes 0 to 4 that match declaration order; the code is stored in
 * the type field and value() returns it.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CommercializationType {
    /**
     * UNKNOWN
     */
    UNKNOWN(0),
    /**
     * CATCHUP
     */
    CATCHUP(1),
    /**
     * TVOD
     */
    TVOD(2),
    /**
     * SVOD
     */
    SVOD(3),
    /**
     * FREEVOD
     */
    FREEVOD(4);

    private final int type;

    /**
     * Private constructor
     *
     * @param type
     */
    private CommercializationType(final int type) {
        this.type = type;
    }

    /**
     * @param value
     * @return CommercializationType
     */
    public static CommercializationType fromInt(final int value) {
        try {
            // Index lookup: code 3 yields SVOD, while -1 or 5 throws and falls back to UNKNOWN,
            // the first constant.
            return CommercializationType.values()[value];
        } catch (final Exception e) {
            return CommercializationType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.type;
    }
}
