/*
 * Lists the message codes, each with an integer value, and maps between constants and values.
 * Unmarked constants take the counter's next value. A constant given another constant copies that
 * value and moves the counter past it, so any later constants continue from there.
 */
package com.brivolor.drmdlc.api;

public enum EDxMessageCode {
  DX_MSG_ROAP_REGISTRATION_CONSENT,
  DX_MSG_ROAP_RO_JOIN_DOMAIN_CONSENT,
  DX_MSG_ROAP_LEAVE_DOMAIN_CONSENT,
  DX_MSG_ROAP_IDENTIFICATION_CONSENT,
  DX_MSG_ROAP_RO_UPLOAD_CONSENT,
  DX_MSG_METERING_CONSENT,
  DX_MSG_METERING_CONSENT_OPTIONAL,
  DX_MSG_INTERVAL_CONSENT,
  DX_MSG_INTERNET_CONNECTION_CONSENT,
  DX_MSG_DOWNLOAD_CONSENT,
  DX_MSG_METERING_COMPLETE,
  DX_MSG_IDENTIFICATION_COMPLETE,
  DX_MSG_RIGHTS_UPLOADING_COMPLETE,
  DX_MSG_REGISTRATION_COMPLETE,
  DX_MSG_JOIN_DOMAIN_COMPLETE,
  DX_MSG_LEAVE_DOMAIN_COMPLETE,
  DX_MSG_DOWNLOAD_COMPLETE,
  DX_MSG_ROAP_ERROR,
  DX_MSG_DOWNLOAD_FAILED,
  DX_MSG_RIGHTS_EXPIRED,
  DX_MSG_SECURE_STORAGE_IS_CORRUPT,
  DX_MSG_COMMUNICATION_FAILURE,
  DX_MSG_IPC_FAILURE,
  DX_MSG_NO_RIGHTS,
  DX_MSG_RIGHTS_ABOUT_TO_EXPIRE,
  /**
   * Current stateful consumption will be updated
   */
  DX_MSG_STATEFUL_RIGHTS_CONSUMPTION,
  /**
   * Current consumption is last count
   */
  DX_MSG_LAST_COUNT,
  /**
   * System clock has not been set yet
   */
  DX_MSG_CLOCK_NOT_SET,
  /**
   * Attempt to restore deleted content
   */
  DX_MSG_RESTORE_STORAGE,
  /**
   * Delete all assets related to a content
   */
  DX_MSG_DELETE_ASSERTS,
  DX_MSG_BACKUP_CONTENT,
  DX_MSG_EXPIRED_RIGHTS,
  DX_MSG_RIGHTS_ARRIVED,
  DX_MSG_INVALID_RIGHTS_ARRIVED,
  DX_MSG_UNEXPECTED_RIGHTS_ARRIVED,
  DX_MSG_RIGHTS_PENDING,
  DX_MSG_DRM_OBJECT_NOT_RECOGNIZED,
  DX_MSG_DRM_OBJECT_NOT_SUPPORTED,
  DX_MSG_FILE_LOCKED,
  DX_MSG_FILE_LOCKED_FUTURE,
  DX_MSG_FILE_LOCKED_ROAMING,
  DX_MSG_FILE_LOCKED_FUTURE_ROAMING,
  DX_MSG_FILE_CANNOT_UNLOCK,
  DX_MSG_FILE_CANNOT_UNLOCK_FUTURE,
  DX_MSG_FILE_CANNOT_USE_AS_RINGTONE,
  DX_MSG_FILE_CANNOT_USE_FOR_AUTO_CONSUMPTION,
  DX_MSG_FILE_USE_ONLY_FOR_AUTO_CONSUMPTION,
  DX_MSG_FILE_USE_ONLY_AS_RINGTONE,
  DX_MSG_PREVIEW_CONTENT,
  DX_MSG_PREVIEW_CONTENT_FUTURE,
  DX_MSG_PREVIEW_CONTENT_ROAMING,
  DX_MSG_PREVIEW_CONTENT_FUTURE_ROAMING,
  DX_MSG_DL_FAILED_INVALID_CONTENT_FORMAT,
  DX_MSG_DL_FAILED_INVALID_RIGHTS,
  DX_MSG_DL_FAILED_INSUFFICIENT_SPACE,
  DX_MSG_SOAP_NO_ERROR,
  /**
   * Values run from 0 at DX_MSG_ROAP_REGISTRATION_CONSENT to 56 here, so the guard below receives
   * 57, the count of real codes.
   */
  DX_MSG_SOAP_ERROR_WITH_CUSTOM_DATA,
  /**
   * Guard for number for code messages
   */
  DX_NUM_OF_MSG_CODES,
  /**
   * Shares 57 with DX_NUM_OF_MSG_CODES; swigToEnum(57) finds DX_NUM_OF_MSG_CODES by ordinal and
   * returns it, not this constant.
   */
  DX_MSG_INVALID_CODE(DX_NUM_OF_MSG_CODES);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The fast path indexes the constants array by the value and is taken only when that constant's
   * stored value matches. Otherwise a linear scan returns the first match, and finding none throws
   * IllegalArgumentException.
   */
  public static EDxMessageCode swigToEnum(int swigValue) {
    EDxMessageCode[] swigValues = EDxMessageCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxMessageCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxMessageCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxMessageCode() {
    // The counter sits in a separate class because Java forbids enum constructors from reading the
    // enum's own static fields.
    this.swigValue = EDxMessageCode$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxMessageCode(int swigValue) {
    this.swigValue = swigValue;
    // Setting the counter to the value plus one keeps the following unmarked constants numbered
    // after this one.
    EDxMessageCode$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxMessageCode(EDxMessageCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    EDxMessageCode$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
