package com.melvero.mca.go.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Screen sizes, dialog icons, time and day formatting, program filtering and bitmap filters shared
 * by the screens. Times of programs are in seconds; other times say their unit.
 */
public final class ScreenUtils {

	/** A web URL, as the registration link must be. */
	public static final Pattern URL_PATTERN = Patterns.WEB_URL;

	private ScreenUtils() {
	}

	//==========================================================================================
	// Screen
	//==========================================================================================

	/** Width of the screen in the current orientation, in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Height of the screen in the current orientation, in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Width of the whole display, system bars included. */
	public static int getRealScreenWidth(Activity activity) {
		return realMetrics(activity).widthPixels;
	}

	/** Height of the whole display, system bars included. */
	public static int getRealScreenHeight(Activity activity) {
		return realMetrics(activity).heightPixels;
	}

	private static DisplayMetrics realMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}

	/** Width of the display area the window can use. */
	public static int getDisplayWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size.x;
	}

	/** Width of the display area when held in landscape, that is its longer side. */
	public static int getLandscapeScreenWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return Math.max(size.x, size.y);
	}

	/** Height of the status bar, 0 when the platform has none. */
	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Large and extra-large screens are tablets. */
	public static boolean isTablet(Context context) {
		return GVPUtils.isTablet(context);
	}

	public static boolean isPhone(Context context) {
		return !isTablet(context);
	}

	/** Width of a portrait cover in the On Now rows: three a row on phones, six on tablets. */
	public static int getCoverWidth(boolean isPhone, Activity activity) {
		return getScreenWidth(activity) / (isPhone ? 3 : 6);
	}

	/** Height of an editor's pick: the same as the portrait covers of the other rows. */
	public static int getPickCoverHeight(boolean isPhone, Activity activity) {
		return (int) (getCoverWidth(isPhone, activity) / 0.68);
	}

	//==========================================================================================
	// Dialogs
	//==========================================================================================

	/** The alert dialog icon of the context's theme. */
	public static int getDialogIcon(Context context) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
		return typedValue.resourceId;
	}

	/** The platform's warning icon. */
	public static int getAlertIcon(Context context) {
		return android.R.drawable.ic_dialog_alert;
	}

	//==========================================================================================
	// Views and bitmaps
	//==========================================================================================

	/** Drops the images a view tree shows, so a view kept for reuse holds no bitmap. */
	public static void releaseView(View view) {
		if (view instanceof NetworkImageView) {
			((NetworkImageView) view).resetImage();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				releaseView(group.getChildAt(i));
			}
		}
	}

	/** Prepares a removed page for reuse. */
	public static void recycleView(View view) {
		releaseView(view);
	}

	/** The bitmap as the image cache stores it: tinted with the given color. */
	public static Bitmap transformBitmap(Bitmap bitmap, int color) {
		return applyColorFilter(bitmap, color);
	}

	/** A copy of the bitmap with the color laid over it where the bitmap is not transparent. */
	public static Bitmap applyColorFilter(Bitmap bitmap, int color) {
		Bitmap filtered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(filtered).drawColor(color, PorterDuff.Mode.SRC_ATOP);
		return filtered;
	}

	//==========================================================================================
	// Time and text
	//==========================================================================================

	/** Seconds as "m:ss", or "h:mm:ss" from an hour on or when showHours is set. */
	public static String formatTime(int seconds, boolean showHours) {
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		int secs = seconds % 60;
		if (hours > 0 || showHours) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%d:%02d", minutes, secs);
	}

	/** Milliseconds as formatTime shows them. */
	public static String formatDuration(int milliseconds) {
		return formatTime(milliseconds / 1000, false);
	}

	/** Two digits, e.g. 5 gives "05". */
	public static String formatNumber(int number) {
		return String.format(Locale.US, "%02d", number);
	}

	/** The local day of a time in milliseconds, counted from the epoch. */
	public static int getDayIndex(long timeMillis) {
		return (int) ((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / DateUtils.DAY_IN_MILLIS);
	}

	/** Weekday and date of a day, in capitals; the year is shown only when it is not the current one. */
	public static String formatDayLabel(Activity activity, long timeMillis, long nowMillis) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(timeMillis);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(nowMillis);
		int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL;
		flags |= (day.get(Calendar.YEAR) == now.get(Calendar.YEAR)) ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR;
		return DateUtils.formatDateTime(activity, timeMillis, flags).toUpperCase();
	}

	/** A time in milliseconds is live when it is not after now. */
	public static boolean isLiveTime(long timeMillis, long nowMillis) {
		return timeMillis <= nowMillis;
	}

	/**
	 * Start, in seconds, of the 24 hour window of programs to read for a requested time: the
	 * requested time itself (a start before it would lie before the stored programs and give every
	 * channel a placeholder). -1 when nothing is stored at or after the requested time.
	 */
	public static long calculateStartTime(long requestTime, long maxTimestamp) {
		if (maxTimestamp < 0 || requestTime > maxTimestamp) {
			return -1;
		}
		return requestTime;
	}

	/** Start time of a program as "HH:mm", empty without a program. */
	public static String getProgramStartTime(LiveProgram program) {
		return program == null ? "" : formatClock(program.startTime);
	}

	/** End time of a program as "HH:mm", empty without a program. */
	public static String getProgramEndTime(LiveProgram program) {
		return program == null ? "" : formatClock(program.endTime);
	}

	/** "HH:mm - HH:mm". */
	public static String getTimeText(LiveProgram program) {
		return getProgramStartTime(program) + " - " + getProgramEndTime(program);
	}

	/** The program's times, marked "now" while it is on at the given time in seconds. */
	public static String getEPGTimeText(Context context, LiveProgram program, long nowSeconds) {
		if (program.startTime <= nowSeconds && nowSeconds < program.endTime) {
			return context.getString(StringResources.now) + " " + getTimeText(program);
		}
		return getTimeText(program);
	}

	/** The programs that have not ended yet. */
	public static List<LiveProgram> filterPrograms(Context context, ArrayList<LiveProgram> programs) {
		List<LiveProgram> filtered = new ArrayList<LiveProgram>();
		for (LiveProgram program : programs) {
			if (LiveProgram.isOnNowOrUpcomingProgram(program)) {
				filtered.add(program);
			}
		}
		return filtered;
	}

	private static String formatClock(long seconds) {
		return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(seconds * 1000L));
	}
}
