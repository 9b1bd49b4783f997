package com.melvero.mca.gvpclient.model.type;

public enum RoleType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * MiscStaff
     */
    MISCSTAFF(1),
    /**
     * Director
     */
    DIRECTOR(2),
    /**
     * Actor
     */
    ACTOR(3),
    /**
     * Producer
     */
    PRODUCER(4),
    /**
     * Writer
     */
    WRITER(5),
    /**
     * Composer
     */
    COMPOSER(6);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private RoleType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return RoleType
     */
    public static RoleType fromInt(final int value) {
        try {
            // Codes 0..6 follow declaration order, so the position equals the code. Negative or
            // larger codes fall back to UNKNOWN.
            return RoleType.values()[value];
        } catch (final Exception e) {
            return RoleType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }
}
