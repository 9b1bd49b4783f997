package com.melvero.mca.gvpclient.model.type;

public enum RecurrenceType {
    /**
     * UNKNOWN
     */
    UNKNOWN(0),
    /**
     * DAILY
     */
    DAILY(1),
    /**
     * WEEKLY
     */
    WEEKLY(2),
    /**
     * MONTHLY
     */
    MONTHLY(3),
    /**
     * QUARTER
     */
    QUARTER(4),
    /**
     * HALF
     */
    HALF(5),
    /**
     * YEARLY
     */
    YEARLY(6),
    /**
     * TWODAYS
     */
    TWODAYS(7),
    /**
     * THREEDAYS
     */
    THREEDAYS(8),
    /**
     * FOURDAYS
     */
    FOURDAYS(9),
    /**
     * FIVEDAYS
     */
    FIVEDAYS(10),
    /**
     * SIXDAYS
     */
    SIXDAYS(11);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private RecurrenceType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return RecurrenceType
     */
    public static RecurrenceType fromInt(final int value) {
        try {
            // Codes 0..11 follow declaration order, so TWODAYS is 7 even though it is listed after
            // YEARLY. Any other code falls back to UNKNOWN.
            return RecurrenceType.values()[value];
        } catch (final Exception e) {
            return RecurrenceType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
