package com.melvero.mca.gvpclient.model.type;

public enum ContentType {
    /**
     * Any
     */
    ANY(0),
    /**
     * Movie
     */
    MOVIE(1),
    /**
     * TvSerie
     */
    TV_SERIES(2);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private ContentType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return ContentType
     */
    public static ContentType fromInt(final int value) {
        try {
            // Codes 0..2 match declaration order. Any other code, whether negative or too large,
            // falls back to ANY.
            return ContentType.values()[value];
        } catch (final Exception e) {
            return ContentType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
