/*
 * Numbers the content text attributes from 0 in declaration order and converts between constants
 * and those integers. DX_ATTR_CONTENT_ID is 0 and DX_ATTR_ADDITIONAL_HEADER_VALUE is 49, so
 * DX_NUM_OF_ATTRIBUTES is 50, the count of real attributes. DX_INVALID_ATTR copies that constant's
 * value, so two constants share 50.
 */
package com.brivolor.drmdlc.api;

public enum EDxTextAttribute {
  DX_ATTR_CONTENT_ID,
  DX_ATTR_CONTENT_MIME_TYPE,
  DX_ATTR_FILE_MIME_TYPE,
  DX_ATTR_TITLE,
  DX_ATTR_DESCRIPTION,
  DX_ATTR_AUTHOR,
  DX_ATTR_RI_URL,
  DX_ATTR_ICON_URI,
  DX_ATTR_VENDOR,
  DX_ATTR_ENCRYPTION_METHOD,
  DX_ATTR_COMMON_HDR_VERSION,
  DX_ATTR_PADDING_SCHEME,
  DX_ATTR_PRDY_DOMAIN_LIST,
  DX_ATTR_INFO_URL,
  DX_ATTR_COVER_URI,
  DX_ATTR_LYRICS_URI,
  DX_ATTR_SILENT_METHOD,
  DX_ATTR_SILENT_URL,
  DX_ATTR_PREVIEW_METHOD,
  DX_ATTR_PREVIEW_URL,
  DX_ATTR_CONTENT_URL,
  DX_ATTR_CONTENT_VERSION,
  DX_ATTR_CONTENT_LOCATION,
  DX_ATTR_PROFILE_NAME,
  DX_ATTR_GROUP_ID,
  DX_ATTR_CLASSIFICATION_ENTITY,
  DX_ATTR_CLASSIFICATION_TABLE,
  DX_ATTR_CLASSIFICATION_INFO,
  DX_ATTR_RECORDING_YEAR,
  DX_ATTR_COPYRIGHT_NOTICE,
  DX_ATTR_PERFORMER,
  DX_ATTR_GENRE,
  DX_ATTR_ALBUM_TITLE,
  DX_ATTR_ALBUM_TRACK_NUM,
  DX_ATTR_RATING_ENTITY,
  DX_ATTR_RATING_CRITERIA,
  DX_ATTR_RATING_INFO,
  DX_ATTR_KEYWORDS,
  DX_ATTR_LOCATION_INFO,
  DX_ATTR_LOCATION_TYPE,
  DX_ATTR_LOCATION_LONGITUDE,
  DX_ATTR_LOCATION_LATITUDE,
  DX_ATTR_LOCATION_ALTITUDE,
  DX_ATTR_TRANSACTION_ID,
  DX_ATTR_CUSTOM_DATA,
  DX_ATTR_USE_WMDRM_FILE_AS_PLAYREADY,
  DX_ATTR_ORIGINAL_FILE_NAME,
  DX_ATTR_DRM_HEADER,
  DX_ATTR_ADDITIONAL_HEADER,
  DX_ATTR_ADDITIONAL_HEADER_VALUE,
  DX_NUM_OF_ATTRIBUTES,
  /**
   * The argument must name a constant declared above, since Java rejects a forward reference to a
   * later constant here.
   */
  DX_INVALID_ATTR(DX_NUM_OF_ATTRIBUTES);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(50) checks index 50 first, finds DX_NUM_OF_ATTRIBUTES with value 50 and returns it,
   * so DX_INVALID_ATTR is never returned by this lookup.
   */
  public static EDxTextAttribute swigToEnum(int swigValue) {
    EDxTextAttribute[] swigValues = EDxTextAttribute.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EDxTextAttribute swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EDxTextAttribute.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EDxTextAttribute() {
    this.swigValue = EDxTextAttribute$SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EDxTextAttribute(int swigValue) {
    this.swigValue = swigValue;
    EDxTextAttribute$SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EDxTextAttribute(EDxTextAttribute swigEnum) {
    // DX_INVALID_ATTR uses this constructor; it copies 50 and leaves the counter at 51, which no
    // later constant reads.
    this.swigValue = swigEnum.swigValue;
    EDxTextAttribute$SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;
}
