/*
 * Holds the log tag and turns logging on when the class is first initialized.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.util.Log;

public class DefaultConfig {
		
	// Logs settings
	public static final String TAG_LOG = "GVPClient";
	
	private DefaultConfig() {
	}
	
	// Logs settings
	static {
		Log.enableLogs();
	}
}
