/*
 * Stand-in for the DRM native core (a device), not the vendor's code: the DxDrmClient members the shipped
 * DxDrmDlc, DrmImportEngine and DxDrmMimeTypes call. The four that the app runs behave as a provisioned
 * device does for clear content: the client is one per process, the configuration is taken, provisioning
 * verifies, and every file reports no DRM scheme. The others need the native core and fail if called.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.net.Uri;

final class DxDrmClient {

	private static DxDrmClient instance;

	private DxDrmClient() {
	}

	static synchronized DxDrmClient getDxDrmClient() {
		if (instance == null) {
			instance = new DxDrmClient();
		}
		return instance;
	}

	void setConfigParam(EDxConfigurationParams param, int value) {
	}

	void provisioningVerify(EDxDrmScheme scheme, String certificate) {
	}

	DxContentInfo getContentInfo(String fileName) {
		return new DxContentInfo(fileName, EDxDrmScheme.DX_SCHEME_UNKNOWN, null, null, EDxDrmContentType.DX_CONTENT_TYPE_UNKNOWN);
	}

	IDxDrmContent openDrmContent(String fileName) {
		throw absent();
	}

	IDxDrmContent openDrmContent(Context context, Uri fileUri) {
		throw absent();
	}

	String getCookies() {
		throw absent();
	}

	void setCookies(String[] cookies) {
		throw absent();
	}

	void provisioningDelete(EDxDrmScheme scheme, String certificate) {
		throw absent();
	}

	void deleteAssets(long assets) {
		throw absent();
	}

	void importDrmObject(Context context, Uri fileUri) {
		throw absent();
	}

	void importDrmObject(Context context, String fileName) {
		throw absent();
	}

	EDxDrmStatus SynchronizeDrmTime(IDxCoreImportStream[] stream, EDxDrmScheme scheme) {
		throw absent();
	}

	EDxDrmStatus GetContentFlags(String fileName, long mask, long[] flags, long count) {
		throw absent();
	}

	boolean isDrmMimeType(String mimeType, EDxDrmScheme[] scheme) {
		throw absent();
	}

	private static UnsupportedOperationException absent() {
		return new UnsupportedOperationException("no native DRM core on this host");
	}
}
