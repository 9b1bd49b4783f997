/*
 * Maps adult-content filter codes 0 to 3 to constants; the codes equal declaration order, so a
 * code doubles as an index.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AdultFilterType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * All
     */
    ALL(1),
    /**
     * AdultOnly
     */
    ADULTONLY(2),
    /**
     * NonAdultOnly
     */
    NONADULTONLY(3);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private AdultFilterType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return AdultFilterType
     */
    public static AdultFilterType fromInt(final int value) {
        // Code 2 yields ADULTONLY; a negative or larger code throws an index exception and is
        // caught to return UNKNOWN.
        try {
            return AdultFilterType.values()[value];
        } catch (final Exception e) {
            return AdultFilterType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
