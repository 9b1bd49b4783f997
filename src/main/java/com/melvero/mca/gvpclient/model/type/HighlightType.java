/*
 * Highlight categories with codes 0 to 2 that follow declaration order, letting fromInt use the
 * code as an index.
 */
package com.melvero.mca.gvpclient.model.type;

public enum HighlightType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Recommended
     */
    RECOMMENDED(1),
    /**
     * Trending
     */
    TRENDING(2);

    private int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private HighlightType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return HighlightType
     */
    public static HighlightType fromInt(final int value) {
        try {
            // Code 2 yields TRENDING; any code outside 0 to 2 throws and is caught to return
            // UNKNOWN.
            return HighlightType.values()[value];
        } catch (final Exception e) {
            return HighlightType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
