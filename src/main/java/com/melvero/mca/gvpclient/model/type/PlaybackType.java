package com.melvero.mca.gvpclient.model.type;

public enum PlaybackType {
    /**
     * Non Playback Rights
     */
    NonPlayback(0),
    /**
     * Playback Rights
     */
    PlaybackRight(1),
    /**
     * Non Playback + Playback
     */
    Both(2);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private PlaybackType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PlaybackType
     */
    public static PlaybackType fromInt(final int value) {
        try {
            // Codes 0..2 match declaration order. Anything else falls back to NonPlayback.
            return PlaybackType.values()[value];
        } catch (final Exception e) {
            return PlaybackType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
