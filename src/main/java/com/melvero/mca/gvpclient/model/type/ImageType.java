package com.melvero.mca.gvpclient.model.type;

public enum ImageType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Cover
     */
    COVER(1),
    /**
     * VideoFrame
     */
    VIDEOFRAME(2),
    /**
     * Banner
     */
    BANNER(3),
    /**
     * Icon
     */
    ICON(4),
    /**
     * Background
     */
    BACKGROUND(5),
    /**
     * Logo
     */
    LOGO(6),
    /**
     * Poster
     */
    POSTER(7);

    private int type;

    /**
     * Private constructor
     *
     * @param type
     */
    private ImageType(final int type) {
        this.type = type;
    }

    /**
     * @param value
     * @return ImageType
     */
    public static ImageType fromInt(final int value) {
        try {
            // Codes 0..7 follow declaration order, so the position equals the code. Negative or
            // larger codes fall back to UNKNOWN. New constants must be kept in this order.
            return ImageType.values()[value];
        } catch (final Exception e) {
            return ImageType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.type;
    }
}
