package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingHierarchyType {
    /**
     * UNKNOWN
     */
    UNKNOWN(0),
    /**
     * SINGLE
     */
    SINGLE(1),
    /**
     * SERIES
     */
    SERIE(2);

    private final int value;

    private PVRRecordingHierarchyType(final int value) {
        this.value = value;
    }

    /**
     * Unknown codes give UNKNOWN.
     */
    public static PVRRecordingHierarchyType fromValue(final int value) {
        for (PVRRecordingHierarchyType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
