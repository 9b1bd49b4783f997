/*
 * Stand-in for a DRM SDK type whose code is in the SDK's native part (not shipped), not the vendor's code:
 * the members the shipped Java layer names, written from its call sites; nothing in the app runs them.
 */
package com.brivolor.drmdlc.api;

import android.net.Uri;

public interface IDrmImportListener {
	void onImportEnd();

	boolean onDownloadStart();

	boolean onDownloadUpdate(int progressValueInPercentage);

	boolean onDownloadEnd(int progressValueInPercentage);

	boolean onPreProcessStart();

	boolean onPreProcessEnd();

	boolean onPostProcessStart();

	boolean onPostProcessEnd();

	boolean onUserMessage(IDxUserMessage userMessage, EDxUserResponse[] userResponse);

	void onUserNotification(IDxUserMessage userMessage, boolean bStart, EDxDrmStatus ReturnStatus);

	void onWebBrowser(Uri url, EDxDrmStatus ReturnStatus);
}
