/*
 * Implements the import callbacks with fixed answers: every download, pre-process and post-process
 * hook returns true, and the end, notification and browser hooks do nothing.
 */
package com.brivolor.drmdlc.api;

import android.net.Uri;

class DrmImportListener implements IDrmImportListener {

	public void onImportEnd() {
	}

	public boolean onDownloadStart() {
		return true;
	}

	public boolean onDownloadUpdate(int progressValueInPercentage) {
		return true;
	}

	public boolean onDownloadEnd(int progressValueInPercentage) {
		return true;
	}

	public boolean onPreProcessStart() {
		return true;
	}
	
	public boolean onPreProcessEnd() {
		return true;
	}
	
	public boolean onPostProcessStart() {
		return true;
	}
	
	public boolean onPostProcessEnd() {
		return true;
	}

	public boolean onUserMessage(IDxUserMessage userMessage, EDxUserResponse[] userResponse) {
		
		// every user message is answered with OK
		userMessage.GetMessageCode().ordinal();
		// The answer goes back through the first element of the array argument, so that array
		// needs at least one element.
		userResponse[0] = EDxUserResponse.DX_USER_RESPONSE_OK;
		    
		return true;
	}

	public void onUserNotification(IDxUserMessage userMessage, boolean bStart, EDxDrmStatus ReturnStatus) {

	}

	public void onWebBrowser(Uri url, EDxDrmStatus ReturnStatus) {

	}
}
