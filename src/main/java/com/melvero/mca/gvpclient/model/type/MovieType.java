package com.melvero.mca.gvpclient.model.type;

public enum MovieType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Movie
     */
    MOVIE(1),
    /**
     * Series
     */
    SERIES(2),
    /**
     * Season
     */
    SEASON(3),
    /**
     * Episode
     */
    EPISODE(4);

    private int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private MovieType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return MovieType
     */
    public static MovieType fromInt(final int value) {
        try {
            // Codes 0..4 match declaration order. Any other code falls back to UNKNOWN.
            return MovieType.values()[value];
        } catch (final Exception e) {
            return MovieType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
