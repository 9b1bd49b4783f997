package com.melvero.mca.go.common;

import android.util.Log;

/**
 * Wrapper for {@link Log} that prefixes messages with a category and the current thread id.
 */
public final class PayTvLog {
	
	private static boolean enabled = true;
	
	/**
	 * Category must not be null. An empty category leaves out the bracket, so "EPG" on thread 12
	 * gives "[EPG] [12] ".
	 */
	private static StringBuilder buildPrefix(final String category) {
		StringBuilder sb = new StringBuilder();
		if (!category.equals("")) {
			sb.append("[").append(category).append("]");
		}
		return sb.append(" [").append(Thread.currentThread().getId()).append("] ");
	}
	
	/**
	 * Builds the prefixed debug message when enabled; nothing is written to the log.
	 */
	public static void debug(final String category, final String msg) {
		// debug and info write nothing. Only the error methods reach the log, and they ignore the
		// enabled flag.
		if (enabled) {
			buildPrefix(category).append(msg).toString();
		}
	}
	
	/**
	 * @see Log#e(String, String, Throwable)
	 */
	public static void error(final String category, final String msg, final Throwable tr) {
		String txt = buildPrefix(category).append(msg).toString();
		Log.e("PayTVLib", txt, tr);
	}
	
	/**
	 * Builds the prefixed info message when enabled; nothing is written to the log.
	 */
	public static void info(final String category, final String msg) {
		if (enabled) {
			buildPrefix(category).append(msg).toString();
		}
	}
	
	/**
	 * @see Log#e(String, String)
	 */
	public static void logError(final String category, final String msg) {
		String txt = buildPrefix(category).append(msg).toString();
		Log.e("PayTVLib", txt);
	}

}
