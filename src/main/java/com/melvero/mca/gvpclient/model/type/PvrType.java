/*
 * PVR kinds keyed by display strings. fromString accepts either the exact display string or the
 * constant name, and otherwise yields UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PvrType {
    /**
     * UNKNOWN
     */
    UNKNOWN("Unknown"),
    /**
     * nPVR
     */
    NPVR("nPVR"),
    /**
     * rPVR
     */
    RPVR("rPVR");

    private final String name;

    /**
     * Private constructor
     *
     * @param value
     */
    PvrType(final String value) {
        this.name = value;
    }

    /**
     * @param value
     * @return PvrType
     */
    public static PvrType fromString(final String value) {
        PvrType pvrType;

        if (value != null) {
            // An exact, case-sensitive match on the display string comes first, so "nPVR" gives
            // NPVR.
            for (final PvrType type : PvrType.values()) {
                if (value.equals(type.name)) {
                    return type;
                }
            }
        }

        // Falls back to the constant name, so "NPVR" also gives NPVR. For null or any other
        // string, valueOf throws, and the catch returns UNKNOWN.
        try {
            pvrType = PvrType.valueOf(value);
        } catch (final Exception e) {
            pvrType = PvrType.UNKNOWN;
        }

        return pvrType;
    }

    /**
     * @return String value
     */
    public final String value() {
        return this.name;
    }
}
