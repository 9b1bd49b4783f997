/*
 * Declares debug operations: wiping stored data and personalization, test personalization, and log
 * settings.
 */
package com.brivolor.drmdlc.api;

public interface IDxDrmDlcDebug {

	public void deletePlayReadyStore();

	public void setClientSideTestPersonalization(boolean useTestPersonalization);

	public DxLogConfig getLogsConfiguration();
	
	public void deletePersonalization();
}
