package com.melvero.mca.gvpclient.model.type;

public enum AccessReasonType {
    /**
     * Pending
     */
    PENDING(-2),
    /**
     * Can't access
     */
    CANT_ACCESS(-1),
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Free
     */
    FREE(1),
    /**
     * Rental
     */
    RENTAL(2),
    /**
     * Purchase
     */
    PURCHASE(3),
    /**
     * Trailer
     */
    TRAILER(4);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private AccessReasonType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return AccessReasonType
     */
    public static AccessReasonType fromInt(final int value) {
        try {
            // Codes run from -2 to 4 in declaration order, so adding 2 gives the position: -2
            // gives PENDING and 1 gives FREE. Any code outside that range falls back to UNKNOWN.
            return AccessReasonType.values()[value + 2];
        } catch (final Exception e) {
            return AccessReasonType.values()[2];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
