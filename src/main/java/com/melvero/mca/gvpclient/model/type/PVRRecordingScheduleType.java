/*
 * Recording schedule kinds with codes 0 to 2 in declaration order; the SERIE constant carries code
 * 2.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingScheduleType {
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

    /**
     * Private constructor
     *
     * @param value
     */
    private PVRRecordingScheduleType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PVRRecordingScheduleType
     */
    public static PVRRecordingScheduleType fromInt(final int value) {
        try {
            // The code is used as an index, so 1 gives SINGLE; out-of-range codes throw and fall
            // back to UNKNOWN.
            return PVRRecordingScheduleType.values()[value];
        } catch (final Exception e) {
            return PVRRecordingScheduleType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }

}
