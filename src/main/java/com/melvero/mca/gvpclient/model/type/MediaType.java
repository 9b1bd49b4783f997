/*
 * Media kinds whose codes run 0 to 5 and then jump to 16 for DOWNLOAD2PLAY, so a code is not
 * always the position in values().
 */
package com.melvero.mca.gvpclient.model.type;

public enum MediaType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Movie
     */
    MOVIE(1),
    /**
     * Trailer
     */
    TRAILER(2),
    /**
     * Teaser
     */
    TEASER(3),
    /**
     * Interview
     */
    INTERVIEW(4),
    /**
     * Making Of
     */
    MAKINGOF(5),
    /**
     * Download2play
     */
    DOWNLOAD2PLAY(16);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private MediaType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return MediaType
     */
    public static MediaType fromInt(final int value) {
        try {
            // Matched by value because DOWNLOAD2PLAY has code 16 but sits at index 6. fromInt(16)
            // returns DOWNLOAD2PLAY, while fromInt(6) or any other unlisted code returns UNKNOWN.
            for (final MediaType type : MediaType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return MediaType.values()[0];
        } catch (final Exception e) {
            return MediaType.values()[0];
        }
    }

    /**
     * @return int
     */
    public final int value() {
        return this.value;
    }
}
