package com.brivolor.drmdlc.api;

/**
 * DX_RO_STATUS_NOT_VALID is fixed at 0, and the constants after it count on from 1 in declaration
 * order. SIM_MISMATCH is 1, FUTURE is 5 and VALID is 9. Changing the explicit 0 shifts every later
 * status.
 */
public enum EDxRightsObjectStatus {
  /**
   *  rights canot be consumed by any in valid authentication
   *  or crypto security
   */
  DX_RO_STATUS_NOT_VALID(0),
  /**
   * Rights are valid but cannot be consumed due sim mismatch
   */
  DX_RO_STATUS_SIM_MISMATCH,
  /**
   * Domain RO is consumed outside its domain
   */
  DX_RO_STATUS_NOT_IN_DOMAIN,
  /**
   * Rights state is persistant but the clock is not set yet
   */
  DX_RO_STATUS_CLOCK_NOT_SET,
  /**
   * Rights exist but are expired
   */
  DX_RO_STATUS_EXPIRED,
  /**
   * Rights are valid but they are not valid yet
   */
  DX_RO_STATUS_FUTURE,
  /**
   * Rights do not allow metering operation
   */
  DX_RO_STATUS_METERING_FORBIDDEN,
  /**
   * Rights require metering and the user agent has
   * not collected consent from the user
   */
  DX_RO_STATUS_METERING_CONSENT_REQUIRED,
  /**
   * Rights allow metering upon consent
   */
  DX_RO_STATUS_METERING_CONSENT_OPTIONAL,
  /**
   * Rights are valid and awaiting consumption
   */
  DX_RO_STATUS_VALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values always equal positions here, so known statuses take the fast path. Values outside 0 to
   * 9 throw IllegalArgumentException.
   */
  public static EDxRightsObjectStatus swigToEnum(int swigValue) {
    EDxRightsObjectStatus[] swigValues = EDxRightsObjectStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxRightsObjectStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxRightsObjectStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxRightsObjectStatus() {
    // Each constant takes the counter's value, then the counter is advanced.
    this.swigValue = EDxRightsObjectStatus$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxRightsObjectStatus(int swigValue) {
    // Sets the counter so that the next constant without arguments gets this value plus one.
    this.swigValue = swigValue;
    EDxRightsObjectStatus$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxRightsObjectStatus(EDxRightsObjectStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxRightsObjectStatus$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
