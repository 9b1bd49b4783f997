/*
 * DRM systems coded as flags 0, 1, 2 and 4, so a code is not always a position in values() and
 * fromInt matches by value instead.
 */
package com.melvero.mca.gvpclient.model.type;

public enum DrmType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * WideVine
     */
    WIDEVINE(1),
    /**
     * PlayReady
     */
    PLAYREADY(2),
    /**
     * NoDRM
     */
    NODRM(4);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private DrmType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return DrmType
     */
    public static DrmType fromInt(final int value) {
        try {
            // Scan by value because NODRM is code 4 but sits at index 3. fromInt(4) returns NODRM,
            // and an unmatched code such as 3 returns UNKNOWN.
            for (final DrmType type : DrmType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return DrmType.values()[0];
        } catch (final Exception e) {
            return DrmType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }

}
