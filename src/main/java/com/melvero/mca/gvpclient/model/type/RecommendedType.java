/*
 * Recommendation sources coded 0 to 4 in declaration order, so fromInt treats the code as an index
 * into values().
 */
package com.melvero.mca.gvpclient.model.type;

public enum RecommendedType {
    /**
     * UNKNOWN
     */
    UNKNOWN(0),
    /**
     * MOSTVIEW
     */
    MOSTVIEW(1),
    /**
     * BESTRATED
     */
    BESTRATED(2),
    /**
     * PERSONAL
     */
    PERSONAL(3),
    /**
     * EDITORIAL
     */
    EDITORIAL(4);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private RecommendedType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return RecommendedType
     */
    public static RecommendedType fromInt(final int value) {
        try {
            // Code 3 yields PERSONAL; a negative or too-large code throws, which is caught to
            // return UNKNOWN.
            return RecommendedType.values()[value];
        } catch (final Exception e) {
            return RecommendedType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
