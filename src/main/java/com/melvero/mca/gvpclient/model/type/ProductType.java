package com.melvero.mca.gvpclient.model.type;

public enum ProductType {
    /**
     * UNKNOWN
     */
    UNKNOWN(0),
    /**
     * CREDIT
     */
    CREDIT(1),
    /**
     * MOVIE
     */
    MOVIE(2),
    /**
     * BUNDLE
     */
    BUNDLE(3),
    /**
     * SUBSCRIPTION
     */
    SUBSCRIPTION(4),
    /**
     * PLAYLIST
     */
    PLAYLIST(5),
    /**
     * SEASON
     */
    SEASON(6),
    /**
     * SERIE
     */
    SERIE(7),
    /**
     * PAYPERVIEW
     */
    PAYPERVIEW(8),
    /**
     * LIVECHANNEL
     */
    LIVECHANNEL(9),
    /**
     * LIVEPROGRAM
     */
    LIVEPROGRAM(10);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private ProductType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return ProductType
     */
    public static ProductType fromInt(final int value) {
        try {
            // Codes 0..10 follow declaration order, so the position equals the code. Any other
            // code falls back to UNKNOWN. New constants may only be inserted in code order.
            return ProductType.values()[value];
        } catch (final Exception e) {
            return ProductType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
