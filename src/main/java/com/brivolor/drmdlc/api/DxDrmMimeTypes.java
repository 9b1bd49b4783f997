package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmClientInitFailureException;

/**
 * The DxDrmMimeTypes class provides convenience methods for MIME type queries.
 * To help distinguish between different DRM mechanisms, DRM messages contain
 * specific MIME types provided by the respective DRM standards. The
 * DxDrmMimeTypes class helps determine the appropriate DRM standard for a
 * particular MIME type.
 */
public class DxDrmMimeTypes {

	/**
	 * Flag to disable/enable OMA V2 support
	 */
	public static final boolean OMA_V2_ENABLED = false;

	/**
	 * OMA V1 content message MIME type.
	 */
	public static final String DX_OMA_V1_CONTENT_MIME_TYPE = "application/vnd.oma.drm.content";

	/** multipart related MIME type. */
	public static final String DX_MULTIPART_RELATED_MIME_TYPE = "multipart/related";

	/**
	 * DCF MIME type.
	 */
	public static final String DX_MIME_DCF = "application/vnd.oma.drm.dcf";

	/**
	 * OMA V1 DRM message MIME type.
	 */
	public static final String DX_OMA_V1_DRM_MESSAGE_MIME_TYPE = "application/vnd.oma.drm.message";
	/** OMA v1/v2 rights XML MIME type. */
	public static final String DX_OMA_V1_RO_XML_MIME_TYPE = "application/vnd.oma.drm.rights+xml";

	/** OMA v1/v2 rights WBXML MIME type. */
	public static final String DX_OMA_V1_RO_WBXML_MIME_TYPE = "application/vnd.oma.drm.rights+wbxml";

	/** DD XML MIME type. */
	public static final String DX_DD_XML_MIME_TYPE = "application/vnd.oma.dd+xml";

	/**
	 * is the given MIME type a DRM MIME type?
	 * 
	 * @param mimeType
	 * @return <ul><li>
	 *         true if the given mime type MIME type is DRM and supported.
	 *         </li>
	 *         <li> false otherwise.
	 *         </li></ul>
	 */
	private static boolean isDrmMimeType(String mimeType) {
		// Stays false for null input, and also when the DRM client cannot be created, because that
		// exception is swallowed.
		boolean isDrm = false;

		if (mimeType != null) {
			DxDrmClient drmClient;
			try {
				drmClient = DxDrmClient.getDxDrmClient();
				isDrm = drmClient.isDrmMimeType(mimeType, null);
			} catch (DrmClientInitFailureException e) {

			}

		}
		return isDrm;
	}

	/**
	 * is the given MIME type an OMA v1 rights MIME type?
	 * 
	 * @param mimeType
	 * @return <ul><li>
	 *         true if the given mime type MIME type is an OMA V1 rights MIME
	 *         type.</li>
	 *         <li> false otherwise.
	 *         </li></ul>
	 */
	public static boolean isDrmRightsMimeType(String mimeType) {
		boolean isDrmRights = false;

		// Rights types count only when the DRM client also reports the type as DRM.
		if ((mimeType != null) && (isDrmMimeType(mimeType))) {
			// Parameters after ';' are dropped before comparing. Example:
			// "application/vnd.oma.drm.rights+xml;charset=utf-8" matches the XML rights type.
			int columnIndex = mimeType.indexOf(";");
			if (columnIndex >= 0) {
				mimeType = mimeType.substring(0, columnIndex);
			}
			// Comparison ignores case.
			if (mimeType.equalsIgnoreCase(DX_OMA_V1_RO_XML_MIME_TYPE) == true) {
				isDrmRights = true;
			} else if (mimeType
					.equalsIgnoreCase(DX_OMA_V1_RO_WBXML_MIME_TYPE) == true) {
				isDrmRights = true;
			}
		}
		return isDrmRights;
	}

	/**
	 * is the given MIME type an OMA V1 MIME type? that related to DCF file.
	 * 
	 * @param dcfFileMimeType
	 * @return <ul><li>
	 *         true if the mime type MIME type is an OMA V1 MIME type, which is related to DCF file or rights.
	 *         </li>
	 *         <li>false otherwise.
	 *         </li>
	 */
	public static boolean isOmaV1(String dcfFileMimeType) {
		// dcfFileMimeType must not be null, since equalsIgnoreCase is called on it directly.
		boolean isOmaV1 = true;

		// The OMA V1 message and content types answer true without asking the DRM client.
		if ((dcfFileMimeType
				.equalsIgnoreCase(DX_OMA_V1_DRM_MESSAGE_MIME_TYPE) == true)
				|| (dcfFileMimeType
						.equalsIgnoreCase(DX_OMA_V1_CONTENT_MIME_TYPE) == true)) {
			isOmaV1 = true;
		} else if (isDrmMimeType(dcfFileMimeType) == false) {
			// Types the DRM client does not report as DRM are never OMA V1, even the rights types.
			isOmaV1 = false;
		} else {
			// Unlike isDrmRightsMimeType, parameters after ';' are not stripped here, so a type
			// carrying them does not match.
			if ((dcfFileMimeType
					.equalsIgnoreCase(DX_OMA_V1_RO_XML_MIME_TYPE) == true)
					|| (dcfFileMimeType
							.equalsIgnoreCase(DX_OMA_V1_RO_WBXML_MIME_TYPE) == true)) {
				isOmaV1 = true;
			} else {
				isOmaV1 = false;
			}
		}
		return isOmaV1;
	}

	/**
	 * The DX_OMA_V2_ROAP_PDU is a ROAP PDU MIME type.
	 */

	public static final String DX_OMA_V2_ROAP_PDU = "application/vnd.oma.drm.roap-pdu+xml";
	/**
	 * The DX_OMA_V2_RO_RESPONSE is a ROAP response based  MIME type.
	 */
	public static final String DX_OMA_V2_RO_RESPONSE = "application/vnd.oma.drm.ro+xml";


	/**
	 * The DX_OMA_V2_ROAP_TRIGGER is a ROAP trigger  MIME type.
	 * <ul><li>
	 * (application/vnd.oma.drm.roap-trigger+xml),</li>
	 * <li>DX_OMA_V2_ROAP_TRIGGER_WBXML is a ROAP trigger WBXML MIME type
	 * (application/vnd.oma.drm.roap-trigger+wbxml)
	 *</li></ul>.
	 */
	public static final String DX_OMA_V2_ROAP_TRIGGER = "application/vnd.oma.drm.roap-trigger+xml";
	public static final String DX_OMA_V2_ROAP_TRIGGER_WBXML = "application/vnd.oma.drm.roap-trigger+wbxml";

	/**
	 * is the given MIME type an OMA V2 rights MIME type?
	 * OMA V2 is not supported, so this always returns false.
	 * 
	 * @param mimeType
	 * @return false
	 */
	public static boolean isOmaV2Rights(String mimeType) {
		return false;
	}

	/**
	 * is the given MIME type an OMA V2 related MIME type?
	 * OMA V2 is not supported, so this always returns false.
	 * 
	 * @param mimeType
	 * @return false
	 */
	public static boolean isOmaV2(String mimeType) {
		return false;
	}

	/**
	 * The MIME type for ASF.
	 */
	public static final String DX_WMDRM_ASF_MIME_TYPE = "video/x-ms-asf";

	/**
	 * The MIME type for WMV.
	 */
	public static final String DX_WMDRM_WMV_MIME_TYPE = "video/x-ms-wmv";

	/**
	 * The MIME type for WMA.
	 */
	public static final String DX_WMDRM_WMA_MIME_TYPE = "audio/x-ms-wma";

	/**
	 * is the given MIME type a Windows Media® DRM content MIME type?
	 * 
	 * @param mimeType
	 *            <ul><li>
	 *            The mimeType to inspect.
	 *            </li></ul>
	 * @return <ul><li>
	 * 			   true if the given MIME type is a Windows Media(r) DRM content MIME type.
	 *         </li>
	 *         <li>false otherwise.
	 *         </li></ul>
	 */
	public static boolean isWmDrmContentMimeType(String mimeType) {
		boolean isWMDRM = false;

		// Matching is exact and case-sensitive, with no parameter stripping, and applies only when
		// the client reports the type as DRM.
		if ((mimeType != null) && (isDrmMimeType(mimeType))){
			if (mimeType.equals(DX_WMDRM_WMA_MIME_TYPE)) {
				isWMDRM =  true;
			} else if (mimeType.equals(DX_WMDRM_WMV_MIME_TYPE)) {
				isWMDRM =  true;
			} else if (mimeType.equals(DX_WMDRM_ASF_MIME_TYPE)) {
				isWMDRM = true;
			} 
		}
		return isWMDRM;
	}
}
