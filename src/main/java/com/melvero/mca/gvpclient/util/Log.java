/*
 * Static wrapper over android.util.Log that writes every message under one fixed tag. Each message
 * is prefixed with an optional bracketed sub-tag and the id of the calling thread. A process-wide
 * flag, switched by enableLogs and disableLogs, gates the info methods. The error and wtf methods
 * log whatever the flag says.
 */
package com.melvero.mca.gvpclient.util;

/**
 * Log class for GVPClient Library.
 * 
 */
public final class Log {
	private static final String TAG = "GVPClient";
	/**
	 * Starts enabled. The flag is static, so disabling logs affects all callers in the process.
	 */
	private static boolean sEnabled = true;

	private Log() {
	}

	public static void d(final String subTag, final String message) {
		if (sEnabled) { getSubTag(subTag).append(message).toString(); }
	}

	public static void d(final String subTag, final String message, final Throwable throwable) {
		if (sEnabled) {
			getSubTag(subTag).append(message).toString();
		}
	}

	/**
	 * Disables logs.
	 */
	public static void disableLogs() {
		sEnabled = false;
	}

	public static void e(final String subTag, final String message) {
		// Not gated by sEnabled, so errors are logged even after disableLogs.
		android.util.Log.e(TAG, getSubTag(subTag).append(message).toString());
	}

	public static void e(final String subTag, final String message, final Throwable throwable) {
		android.util.Log.e(TAG, getSubTag(subTag).append(message).toString(), throwable);
	}

	/**
	 * Enables logs.
	 */
	public static void enableLogs() {
		sEnabled = true;
	}

	/**
	 * Example: sub-tag "Net" on thread 12 gives "[Net] [12] ", and an empty sub-tag gives " [12]
	 * ". A null sub-tag throws NullPointerException. The builder is returned so that callers can
	 * append their message to it.
	 */
	private static StringBuilder getSubTag(final String subTag) {

		final StringBuilder finalSubTag = new StringBuilder();

		if (!subTag.equals("")) {
			finalSubTag.append("[").append(subTag).append("]");
		}
		finalSubTag.append(" [").append(Thread.currentThread().getId()).append("] ");

		return finalSubTag;
	}

	public static void i(final String subTag, final String message) {
		if (sEnabled) {
			// Only logged while sEnabled is true.
			android.util.Log.i(TAG, getSubTag(subTag).append(message).toString());
		}
	}

	public static void i(final String subTag, final String message, final Throwable throwable) {
		if (sEnabled) {
            android.util.Log.i(TAG, getSubTag(subTag).append(message).toString(), throwable);
		}
	}

	public static void v(final String subTag, final String message) {
		if (sEnabled) { getSubTag(subTag).append(message).toString(); }
	}

	public static void v(final String subTag, final String message, final Throwable throwable) {
		if (sEnabled) {
			getSubTag(subTag).append(message).toString();
		}
	}

	public static void w(final String subTag, final String message) {
		if (sEnabled) {
			getSubTag(subTag).append(message).toString();
		}
	}

	public static void w(final String subTag, final String message, final Throwable throwable) {
		if (sEnabled) {
			getSubTag(subTag).append(message).toString();
		}
	}

	public static void wtf(final String subTag, final String message) {
        // Like the error methods, wtf ignores sEnabled.
        android.util.Log.wtf(TAG, getSubTag(subTag).append(message).toString());
	}

	public static void wtf(final String subTag, final String message, final Throwable throwable) {
		android.util.Log.wtf(TAG, getSubTag(subTag).append(message).toString(), throwable);
	}
}
