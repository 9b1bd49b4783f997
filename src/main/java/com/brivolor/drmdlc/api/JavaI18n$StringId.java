/*
 * Names the four message keys that JavaI18n.GetString(Context, ...) can look up.
 */
package com.brivolor.drmdlc.api;

public enum JavaI18n$StringId {
	IDS_DX_ERROR_GENERAL_FAILURE, IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY, IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT, IDS_DX_OPERATION_PROCESSING
}
