package com.melvero.mca.gvpclient.model.type;

public enum PinType {
    /**
     * Unknown
     */
    UNKNOWN(0),
    /**
     * Parental Control
     */
    PARENTALCONTROL(1),
    /**
     * Purchase Control
     */
    PURCHASECONTROL(2);

    private final int value;

    /**
     * Private constructor
     *
     * @param value
     */
    private PinType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PinType
     */
    public static PinType fromInt(final int value) {
        try {
            // Codes 0..2 match declaration order. Any other code, negative or too large, falls
            // back to UNKNOWN.
            return PinType.values()[value];
        } catch (final Exception e) {
            return PinType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }

}
