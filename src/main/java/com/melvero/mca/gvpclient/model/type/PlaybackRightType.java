/*
 * Playback right levels coded 0 to 3 in declaration order, from NONE up to FULLHD.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PlaybackRightType {
    /**
     * None
     */
    NONE(0),
    /**
     * SD
     */
    SD(1),
    /**
     * HD
     */
    HD(2),
    /**
     * FullHD
     */
    FULLHD(3);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private PlaybackRightType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PlaybackRightType
     */
    public static PlaybackRightType fromInt(final int value) {
        try {
            // Index lookup: code 2 gives HD, and a code outside 0 to 3 throws and falls back to
            // NONE, the first constant.
            return PlaybackRightType.values()[value];
        } catch (final Exception e) {
            return PlaybackRightType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
