/*
 * Payment methods coded 0 to 5 in declaration order, so each code doubles as the index into
 * values().
 */
package com.melvero.mca.gvpclient.model.type;

public enum PaymentType {
    /**
     * Unknown
     */
    UNKNOWN(0),

    /**
     * PayPal
     */
    PAYPAL(1),

    /**
     * Ewallet
     */
    EWALLET(2),

    /**
     * Billing
     */
    BILLING(3),

    /**
     * WorldPay
     */
    WORLDPAY(4),

    /**
     * WebPay
     */
    WEBPAY(5);

    private final int value;

    private PaymentType(final int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return PaymentType
     */
    public static PaymentType fromInt(final int value) {
        try {
            // Code 4 yields WORLDPAY; a negative code or one above 5 throws and returns UNKNOWN
            // instead.
            return PaymentType.values()[value];
        } catch (final Exception e) {
            return PaymentType.values()[0];
        }
    }

    /**
     * @return int value
     */
    public final int value() {
        return this.value;
    }

}
