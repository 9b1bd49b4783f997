/*
 * Stand-in for a DRM SDK type whose code is in the SDK's native part (not shipped), not the vendor's code:
 * the members the shipped Java layer names, written from its call sites; nothing in the app runs them.
 */
package com.brivolor.drmdlc.api;

interface IDxCoreImportStream {
	EDxDrmStatus AddBuffer(byte[] data, int size, long[] bytesAdded);

	EDxDrmStatus AddHTTPHeader(String name, String value);

	void Cancel();

	EDxDrmStatus Finish();

	String GetBrowserUrl();

	long GetExpectedSize();

	EDxDrmStatus GetHTTPRequest(IDxHttpRequest[] request);

	EDxOperationType GetOperationType();

	long GetProgress();

	String GetTextAttribute(EDxTextAttribute attribute);

	String GetTextAttributeByName(String name);

	IDxUserMessage GetUserMessage();

	EDxDrmStatus HandleError(EDxDrmStatus error);

	EDxDrmStatus HandleHTTPResult(int result, boolean[] done);

	EDxDrmStatus HandleUserResponse(EDxUserResponse response);

	boolean HasBrowserUrl();

	boolean HasUserNotification();

	void SetDataItem(String name, String value);

	EDxDrmStatus SetDestinationFile(String fileName);

	void delete();
}
