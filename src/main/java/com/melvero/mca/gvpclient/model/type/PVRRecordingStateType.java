package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingStateType {
    /**
     * NoState
     */
    NO_STATE(0),
    /**
     * Scheduled
     */
    SCHEDULED(1),
    /**
     * Running
     */
    RUNNING(2),
    /**
     * Finished
     */
    FINISHED(3),
    /**
     * Cancelled
     */
    CANCELLED(4),
    /**
     * All statuses
     */
    ALL(5),
    /**
     * TemporaryOn
     */
    TEMPORARY_ON(6);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    PVRRecordingStateType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PVRRecordingStateType
     */
    public static PVRRecordingStateType fromInt(final int value) {
        try {
            // Codes 0..6 follow declaration order, so the position equals the code.
            return PVRRecordingStateType.values()[value];
        } catch (final Exception e) {
            // Out-of-range codes fall back to the neutral NO_STATE.
            return PVRRecordingStateType.NO_STATE;
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
