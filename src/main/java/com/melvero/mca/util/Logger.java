package com.melvero.mca.util;

import android.util.Log;

/**
 * Class that is responsible for controlling and formatting debug messages.
 */
public final class Logger {
	
	/** Flag controlling whether verbose and debug messages are built. */
	private static boolean enabled = true;
	
	/**
	 * Builds a verbose message with the format: [tag] [Thread Id] message.
	 * The message is not written to the log.
	 * 
	 * @param tag        the tag of the log - normally, the name of the class
	 * @param message    log message
	 */
	public static void logVerbose(String tag, String message) {
		// enabled is private and never reassigned, so the prefix and message are built on every
		// call even though nothing is printed.
		if (enabled) {
			StringBuilder builder = buildPrefix(tag);
			builder.append(message);
			builder.toString();
		}
	}
	
	/**
	 * Builds a debug message with the format: [tag] [Thread Id] message.
	 * The message is not written to the log.
	 * 
	 * @param tag        the tag of the log - normally, the name of the class
	 * @param message    log message
	 */
	public static void logDebug(String tag, String message) {
		if (enabled) {
			StringBuilder builder = buildPrefix(tag);
			builder.append(message);
			builder.toString();
		}
	}
	
	/**
	 * Error log - have the following format: [tag] [Thread Id] message.
	 * 
	 * @param tag        the tag of the log - normally, the name of the class
	 * @param message    log message to be printed
	 */
	public static void logError(String tag, String message) {
		// Errors ignore enabled and always reach logcat.
		StringBuilder builder = buildPrefix(tag);
		builder.append(message);
		// The fixed "PlayerLib" tag is used for all output; the class tag only appears inside the
		// message prefix.
		Log.e("PlayerLib", builder.toString());
	}
	
	/**
	 * Error log with throwable - have the following format: [tag] [Thread Id] message.
	 * 
	 * @param tag        the tag of the log - normally, the name of the class
	 * @param message    log message to be printed
	 * @param t          throwable to be logged
	 */
	public static void logErrorWithThrowable(String tag, String message,
			Throwable t) {
		StringBuilder builder = buildPrefix(tag);
		builder.append(message);
		Log.e("PlayerLib", builder.toString(), t);
	}
	
	/**
	 * Build the prefix message to compose the log.
	 * 
	 * @param tag class name
	 * @return prefix message, with current thread
	 */
	private static StringBuilder buildPrefix(String tag) {
		StringBuilder builder = new StringBuilder();
		// An empty tag drops the bracketed part, giving " [12] msg". A null tag throws
		// NullPointerException. Example: tag "FileUtils" on thread 12 gives "[FileUtils] [12] ".
		if (!tag.equals("")) {
			builder.append("[");
			builder.append(tag);
			builder.append("]");
		}
		builder.append(" [");
		// The thread id tells pool-thread messages apart from main-thread ones.
		builder.append(Thread.currentThread().getId());
		builder.append("] ");
		return builder;
	}
}
