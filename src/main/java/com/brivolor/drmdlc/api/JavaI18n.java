/*
 * Produces user-facing text: it looks up string ids through the shared LibraryResources, fills
 * %1-style placeholders, and formats counts, dates and durations. A single instance is created by
 * getJavaI18n. That call must come before the instance methods, since it records the context and
 * creates the resources object every lookup uses. All state is static, so each call to getJavaI18n
 * replaces the stored context.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.res.Resources;

import java.text.DateFormat;
import java.util.Date;

class JavaI18n {

	private static final long DX_SECONDS_IN_MINUTE = 60;
	private static final long DX_SECONDS_IN_HOUR = DX_SECONDS_IN_MINUTE * 60;
	private static final long DX_SECONDS_IN_DAY = DX_SECONDS_IN_HOUR * 24;
	/**
	 * Months count as 30 days and years as 365, so a month is 2,592,000 seconds and a year
	 * 31,536,000.
	 */
	private static final long DX_SECONDS_IN_MONTH = DX_SECONDS_IN_DAY * 30;
	private static final long DX_SECONDS_IN_YEAR = DX_SECONDS_IN_DAY * 365;
	private static Context g_context = null;
	private static JavaI18n g_instance = null;
	private static LibraryResources g_resources = null;

	private JavaI18n() {
		// With a null context no resources are fetched, and later lookups have no resources object
		// to use.
		if (g_context != null) {
			// Call get resources
			g_resources = LibraryResources.Get(g_context);
		}
	}

	public String GetRightsArrivedString() {
		// Reads through Android Resources directly, so the built-in default text that
		// LibraryResources.getString falls back on is not consulted here.
		Resources resources = g_context.getResources();
		int rightsId = g_resources.getStringIdentifier("IDS_DX_TITLE_RIGHTS_ARRIVED");
		return resources.getString(rightsId);
	}

	public String GetString(int string_id) {
		return g_resources.getString(string_id);
	}

	public static String GetString(Context context, JavaI18n$StringId id) {
		JavaI18n javaI18n = getJavaI18n(context);
		String stringRetValue = null;

		// Each constant maps to the resource name spelled like it, which is resolved to an id and
		// then to text.
		switch (id) {
		case IDS_DX_ERROR_GENERAL_FAILURE:
			int str_id = g_resources.getStringIdentifier("IDS_DX_ERROR_GENERAL_FAILURE");
			stringRetValue = javaI18n.GetString(str_id);
			break;
		case IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY:
			str_id = g_resources.getStringIdentifier("IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY");
			stringRetValue = javaI18n.GetString(str_id);
			break;
		case IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT:
			str_id = g_resources.getStringIdentifier("IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT");
			stringRetValue = javaI18n.GetString(str_id);
			break;
		case IDS_DX_OPERATION_PROCESSING:
			str_id = g_resources.getStringIdentifier("IDS_DX_OPERATION_PROCESSING");
			stringRetValue = javaI18n.GetString(str_id);
			break;
		}

		return stringRetValue;
	}

	public static synchronized JavaI18n getJavaI18n(Context context) {
		g_context = context;
		if (g_instance == null) {
			g_instance = new JavaI18n();
		}
		return g_instance;
	}

	public String CountToString(long count) {
		int localString = -1;
		// Singular only for exactly 1: with the built-in defaults, 1 gives "1 time", while 0 or 3
		// give "0 times" or "3 times".
		if (count == 1)
			localString = g_resources.getStringIdentifier("IDS_DX_TIME");
		else
			localString = g_resources.getStringIdentifier("IDS_DX_TIMES");

		String LoadedString = GetString(localString);
		if (LoadedString == null) // Means we couldn't load resource
			throw new IllegalStateException();

		return EmbedStringArgs(LoadedString, new Long(count).toString());
	}

	public String EmbedStringArgs(int str_id, String... args) {
		String outString = g_resources.getString(str_id);

		if (outString == null) // wasn't found
			throw new IllegalStateException();

		// Placeholders are numbered from 1, so args[0] replaces every %1; a null argument leaves
		// its placeholder in place.
		if (args != null)
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					outString = outString.replace("%" + (i + 1), args[i]);
				}
			}

		return outString;
	}

	public String EmbedStringArgs(String string, String... args) {
		String outString = string;

		if (args != null)
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					outString = outString.replace("%" + (i + 1), args[i]);
				}
			}

		return outString;
	}

	public String DateTimeToString(Date timeStruct) {
		DateFormat dateFormat = null;

		// Uses SHORT style for both date and time, formatted for the default locale.
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		String result = dateFormat.format(timeStruct);

		return result;
	}

	public String DurationToString(long seconds) {
		int durationStringID = -1;
		long count = 0;

		// Each unit takes over at twice its size, and counts are truncated: 119 s gives "119
		// seconds", 120 s gives "2 minutes", 7199 s gives "119 minutes", and 7200 s gives "2
		// hours".
		if (seconds < (DX_SECONDS_IN_MINUTE * 2)) {
			durationStringID = g_resources.getStringIdentifier("IDS_DX_SECONDS");
			count = seconds;
		} else if (seconds < (DX_SECONDS_IN_HOUR * 2)) {
			durationStringID = (((count = (seconds / DX_SECONDS_IN_MINUTE)) == 1)) ? g_resources
					.getStringIdentifier("IDS_DX_MINUTE") : g_resources.getStringIdentifier("IDS_DX_MINUTES");

		} else if (seconds < (DX_SECONDS_IN_DAY * 2)) {
			durationStringID = (((count = (seconds / DX_SECONDS_IN_HOUR)) == 1)) ? g_resources
					.getStringIdentifier("IDS_DX_HOUR") : g_resources.getStringIdentifier("IDS_DX_HOURS");
		} else if (seconds < (DX_SECONDS_IN_MONTH * 2)) {
			durationStringID = (((count = (seconds / DX_SECONDS_IN_DAY)) == 1)) ? g_resources
					.getStringIdentifier("IDS_DX_DAY") : g_resources.getStringIdentifier("IDS_DX_DAYS");
		} else if (seconds < (DX_SECONDS_IN_YEAR * 2)) {
			durationStringID = (((count = (seconds / DX_SECONDS_IN_MONTH)) == 1)) ? g_resources
					.getStringIdentifier("IDS_DX_MONTH") : g_resources.getStringIdentifier("IDS_DX_MONTHS");
		} else {
			durationStringID = (((count = (seconds / DX_SECONDS_IN_YEAR)) == 1)) ? g_resources
					.getStringIdentifier("IDS_DX_YEAR") : g_resources.getStringIdentifier("IDS_DX_YEARS");
		}

		return EmbedStringArgs(durationStringID, new Long(count).toString());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Refuses copies so the instance from getJavaI18n stays the only one.
		throw new CloneNotSupportedException();
	}

}
