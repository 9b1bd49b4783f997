/*
 * Lists the message parameter codes with integer values and maps a value back to its constant.
 * Every constant uses the no-argument constructor, so each value equals the constant's ordinal.
 */
package com.brivolor.drmdlc.api;

public enum EDxMessageParamCode {
  DX_MSG_PARAM_RI_DOMAIN_NAME,
  DX_MSG_PARAM_RI_ALIAS,
  DX_MSG_PARAM_RI_FULL_NAME,
  DX_MSG_PARAM_DOMAIN_ID,
  DX_MSG_PARAM_DOMAIN_ALIAS,
  DX_MSG_PARAM_DOMAIN_NAME,
  DX_MSG_PARAM_RO_ALIAS,
  DX_MSG_PARAM_ROAP_ERROR_MSG,
  DX_MSG_PARAM_ROAP_STATUS,
  DX_MSG_PARAM_ROAP_ERROR_REDIRECT_URL,
  DX_MSG_PARAM_CONTENT_ID,
  DX_MSG_PARAM_INFO_URL,
  DX_MSG_PARAM_ICON_URI,
  DX_MSG_PARAM_NAME,
  DX_MSG_PARAM_DESCRIPTION,
  DX_MSG_PARAM_VENDOR,
  DX_MSG_PARAM_SIZE,
  DX_MSG_PARAM_TYPE,
  DX_MSG_PARAM_OBJECT_URI,
  DX_MSG_PARAM_CONTENT_FILE_NAME,
  DX_MSG_PARAM_COUNTS_LEFT,
  DX_MSG_PARAM_TIME_LEFT,
  DX_MSG_PARAM_SOAP_ERROR_CUSTOM_DATA,
  DX_MSG_PARAM_SOAP_ERROR_REDIRECT_URL,
  DX_MSG_PARAM_SOAP_ERROR_BODY,

  /**
   * Guard for number of parameter codes
   */
  DX_NUM_OF_MSG_PARAMS;

  public final int swigValue() {
    return swigValue;
  }

  public static EDxMessageParamCode swigToEnum(int swigValue) {
    EDxMessageParamCode[] swigValues = EDxMessageParamCode.class.getEnumConstants();
    // Because values match ordinals, any value from 0 to 25 is found by the direct index; other
    // values fall through the scan and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxMessageParamCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxMessageParamCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxMessageParamCode() {
    // The post-increment hands out the current count and then advances it, so the first constant
    // gets 0.
    this.swigValue = EDxMessageParamCode$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxMessageParamCode(int swigValue) {
    this.swigValue = swigValue;
    EDxMessageParamCode$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxMessageParamCode(EDxMessageParamCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxMessageParamCode$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
