package com.melvero.mca.gvpclient.model.type;

/**
 * Lower codes name higher resolutions, running from FULLHD at 1 down to LD at 4.
 */
public enum QualityType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * FullHD
     */
    FULLHD(1),
    /**
     * HD
     */
    HD(2),
    /**
     * SD
     */
    SD(3),
    /**
     * LD
     */
    LD(4);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private QualityType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return QualityType
     */
    public static QualityType fromInt(final int value) {
        try {
            // Codes 0..4 match declaration order. Any other code falls back to UNKNOWN.
            return QualityType.values()[value];
        } catch (final Exception e) {
            return QualityType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
