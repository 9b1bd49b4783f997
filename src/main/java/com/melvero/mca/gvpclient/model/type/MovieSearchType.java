package com.melvero.mca.gvpclient.model.type;

public enum MovieSearchType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * All Fields
     */
    ALLFIELDS(1),
    /**
     * Movie Title
     */
    TITLE(2),
    /**
     * Person
     */
    PERSON(3),
    /**
     * Genre
     */
    GENRE(4);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private MovieSearchType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return MovieSearchType
     */
    public static MovieSearchType fromInt(final int value) {
        try {
            // Codes 0..4 match declaration order, so the position equals the code. Anything else
            // falls back to UNKNOWN.
            return MovieSearchType.values()[value];
        } catch (final Exception e) {
            return MovieSearchType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
