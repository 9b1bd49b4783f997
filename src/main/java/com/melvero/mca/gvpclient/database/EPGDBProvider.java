/*
 * Serves an EPG SQLite database through the Android ContentProvider interface: a UriMatcher maps
 * each URI to an integer code, and query, insert, update, delete and bulkInsert switch on that
 * code to run plain table operations or hand-built SQL. onCreate must run first, because it sets
 * the shared authority string, builds the static SQL strings, opens the writable database and
 * compiles the insert statements that the other methods read. Two derived tables,
 * epg_channels_view and epg_programs_view, are built from the channel, program, subscribedChannel
 * and pvrrecording tables and are rebuilt on demand through update. The now, now-and-upcoming and
 * guide-window queries read those tables, putting a caller's channel condition in place of the ?0
 * token and a time value in place of the ? markers. Bulk loads and batches run inside a
 * transaction with SQLite synchronous writes turned off until they finish.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class EPGDBProvider.
 */
public class EPGDBProvider extends ContentProvider {

	/** The Constant PROGRAM_MATCH. */
	private static final int PROGRAM_MATCH = 1;

	/** The Constant CHANNEL_MATCH. */
	private static final int CHANNEL_MATCH = 3;

	/** The Constant STREAM_MATCH. */
	private static final int STREAM_MATCH = 5;

	/** The Constant STREAM_ROW_MATCH. */
	private static final int STREAM_ROW_MATCH = 6;

	/** The Constant CHANNEL_STRUCT_MATCH. */
	private static final int CHANNEL_STRUCT_MATCH = 7;

	/** The Constant CHANNEL_STRUCT_ROW_MATCH. */
	private static final int CHANNEL_STRUCT_ROW_MATCH = 8;

	/** The Constant CHANNEL_ID_LIST_MATCH. */
	private static final int CHANNEL_ID_LIST_MATCH = 9;

	/** The Constant LASTVIEWED_MATCH. */
	private static final int LASTVIEWED_MATCH = 10;

	/** The Constant FAVORITES_MATCH. */
	private static final int FAVORITES_MATCH = 11;

	/** The Constant SUBSCRIBED_CHANNELS_MATCH. */
	private static final int SUBSCRIBED_CHANNELS_MATCH = 12;

	/** The Constant CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH. */
	private static final int CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH = 13;

	/** The Constant CHANNEL_STRUCT_EPG_MATCH. */
	private static final int CHANNEL_STRUCT_EPG_MATCH = 14;

	/** The Constant PROGRAMS_STRUCT_EPG_MATCH. */
	private static final int PROGRAMS_STRUCT_EPG_MATCH = 15;

	/** The Constant CHANNEL_STRUCT_NOW_TIME_MATCH. */
	private static final int CHANNEL_STRUCT_NOW_TIME_MATCH = 16;

	/** The Constant PROGRAM_GAPS_MATCH. */
	private static final int PROGRAM_GAPS_MATCH = 17;

	/** The Constant PVR_RECORDINGS_MATCH. */
	private static final int PVR_RECORDINGS_MATCH = 18;

	/** The Constant PROGRAM_MINMAX_END_TIME_MATCH. */
	public static final int PROGRAM_MINMAX_END_TIME_MATCH = 19;

	/** The Constant IMAGES_MATCH. */
	public static final int IMAGES_MATCH = 20;

	/** The Constant EPG_PROGRAM_REQUESTS_MATCH. */
	public static final int EPG_PROGRAM_REQUESTS_MATCH = 21;

	/** The Constant EPG_PROGRAMS_VIEW_MATCH. */
	public static final int EPG_PROGRAMS_VIEW_MATCH = 22;

	/** The Constant EPG_CHANNELS_VIEW_MATCH. */
	public static final int EPG_CHANNELS_VIEW_MATCH = 23;

	/** The Constant URI_PATH_SEP. */
	public static final String URI_PATH_SEP = "/";

	/** The Constant PROVIDER_NAME. */
	public static final String PROVIDER_NAME = "EPGProvider";

	/** The Constant PROGRAM_PATH. */
	public static final String PROGRAM_PATH = "program";

	/** The Constant CHANNEL_PATH. */
	public static final String CHANNEL_PATH = "channel";

	/** The Constant CHANNEL_STRUCT_PATH. */
	public static final String CHANNEL_STRUCT_PATH = "channelStruct";

	/** The Constant CHANNEL_ID_LIST_PATH. */
	public static final String CHANNEL_ID_LIST_PATH = "channel/ids";

	/** The Constant STREAM_PATH. */
	public static final String STREAM_PATH = "stream";

	/** The Constant LASTVIEWED_PATH. */
	public static final String LASTVIEWED_PATH = "lastViewed";

	/** The Constant FAVORITES_PATH. */
	public static final String FAVORITES_PATH = "favorites";

	/** The Constant SUBSCRIBED_CHANNELS_PATH. */
	public static final String SUBSCRIBED_CHANNELS_PATH = "subscribedChannels";

	/** The Constant CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH. */
	public static final String CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH = "channelStructNowUpcomingTime";

	/** The Constant CHANNEL_STRUCT_EPG_PATH. */
	public static final String CHANNEL_STRUCT_EPG_PATH = "channelsOnlyStructEpg";

	/** The Constant PROGRAMS_STRUCT_EPG_PATH. */
	public static final String PROGRAMS_STRUCT_EPG_PATH = "programsOnlyStructEpg";

	/** The Constant CHANNEL_STRUCT_NOW_TIME_PATH. */
	public static final String CHANNEL_STRUCT_NOW_TIME_PATH = "channelStructNowTime";

	/** The Constant PROGRAM_GAPS_PATH. */
	public static final String PROGRAM_GAPS_PATH = "program_gaps";

	/** The Constant PVR_RECORDINGS_PATH. */
	public static final String PVR_RECORDINGS_PATH = "pvr_recordings";

	/**
	 * Path for the query that returns the smallest of the per-channel latest program end times.
	 */
	public static final String PROGRAM_MINMAX_END_TIME_PATH = "programMinMaxEndTime";

	public static final String IMAGES_PATH = "images";

	public static final String EPG_PROGRAM_REQUESTS_PATH = "epgProgramRequests";

	public static final String EPG_PROGRAMS_VIEW_PATH = "epgProgramsView";

	/**
	 * Name of the table built from the program and PVR join. It is created with CREATE TABLE AS,
	 * so it is a snapshot that shows later inserts into program or pvrrecording only after
	 * createEPGProgramsView runs again.
	 */
	public static final String EPG_PROGRAMS_VIEW_NAME = "epg_programs_view";

	public static final String EPG_CHANNELS_VIEW_PATH = "epgChannelsView";

	/**
	 * Snapshot table of channels, each tagged with a mode string and a sort rank. It is rebuilt by
	 * createEPGChannelsView, so it lags behind the channel and subscribedChannel tables until that
	 * runs.
	 */
	public static final String EPG_CHANNELS_VIEW_NAME = "epg_channels_view";

	/** The Constant SORT_FIELD. */
	public static final String SORT_FIELD = "sort";

	/** The Constant CHANNEL_MODE_FIELD. */
	public static final String CHANNEL_MODE_FIELD = "mode";

	/** The Constant STRUCT_TABLE_PREFIX. */
	private static final String STRUCT_TABLE_PREFIX = "EPG";

	/** The Constant ORDER_ASC. */
	private static final String ORDER_ASC = " ASC";

	/** The Constant ORDER_DESC. */
	private static final String ORDER_DESC = " DESC";

	/** The Constant ITEM_MARKER. */
	private static final String ITEM_MARKER = "/#";

	/** The Constant FIELD_SEP. */
	public static final String FIELD_SEP = ".";

	/**
	 * Used in place of the dot when a struct prefix and a column are joined into one name; for
	 * example channel, this underscore and is_active give channel_is_active, as
	 * computeModeCondition builds it.
	 */
	public static final String FIELD_SEP_SUBSTITUTION = "_";

	/** The Constant VND_ANDROID_CURSOR_DIR. */
	private static final String VND_ANDROID_CURSOR_DIR = "vnd.android.cursor.dir/";

	/** The Constant VND_ANDROID_CURSOR_ITEM. */
	private static final String VND_ANDROID_CURSOR_ITEM = "vnd.android.cursor.item/";

	/** The Constant PROJECTION_ALL. */
	private static final String PROJECTION_ALL = "*";

	/** The Constant EPG_INTERVAL. */
	protected static final int EPG_INTERVAL = 604800;

	/** The m database helper. */
	private EPGDatabaseHelper mDbHelper;

	/**
	 * Writable database opened in onCreate. It stays null if opening failed, and in that case
	 * createInsertStatements and applyBatch skip their work.
	 */
	protected SQLiteDatabase mDatabase;

	/** The Constant SQL_QUERY_FOR_NOW. */
	private static String SQL_QUERY_FOR_NOW;

	/** The Constant SQL_QUERY_FOR_NOW_AND_UPCOMING. */
	private static String SQL_QUERY_FOR_NOW_AND_UPCOMING;

	/**
	 * Built once by createStaticQueries. It starts with a FROM clause, so callers prepend SELECT
	 * and a projection, and it still holds the ?0 token and the ? bind markers.
	 */
	private static String SQL_QUERY_FOR_EPG_PROGRAMS;

	/**
	 * FROM clause for the channels snapshot; createEPGChannelsView prefixes it with CREATE TABLE
	 * ... AS SELECT *.
	 */
	private static String SQL_QUERY_FOR_EPG_CHANNELS_VIEW;

	/**
	 * Complete SELECT for the programs snapshot; createEPGProgramsView uses it directly after
	 * CREATE TABLE ... AS.
	 */
	private static String SQL_QUERY_FOR_EPG_PROGRAMS_VIEW;

	/** The Constant STRUCT_PROGRAM_PREFIX. */
	private static final String STRUCT_PROGRAM_PREFIX = "PROGRAM";

	/** The Constant STRUCT_CHANNEL_PREFIX. */
	private static final String STRUCT_CHANNEL_PREFIX = "CHANNEL";

	/** The s authority. */
	public static String sAuthority = "";

	/** The m uri matcher. */
	private UriMatcher mUriMatcher;

	/** The Constant INSERT_QUERY_PROGRAM. */
	public static final String INSERT_QUERY_PROGRAM = //
	"INSERT OR REPLACE INTO program VALUES (" //
			+ String.format("%014d", 0).replace("0", "?,") + "?)";

	/**
	 * The formatted %05d zero is five zeros. Each zero is replaced by "?," and the final "?)" adds
	 * one more, so the statement has six placeholders; the program statement above gets fourteen
	 * plus one, fifteen. There is no column list, so values go into the table's columns in
	 * declaration order.
	 */
	public static final String INSERT_QUERY_IMAGE = //
	"INSERT OR REPLACE INTO images VALUES (" //
			+ String.format("%05d", 0).replace("0", "?,") + "?)";

	/**
	 * Compiled once from INSERT_QUERY_PROGRAM and reused for every row in bulkInsert. Its bindings
	 * are cleared before each row, so no value from the previous row is carried into the next one.
	 */
	protected SQLiteStatement mInsertProgramStatement;

	/**
	 * Compiled image insert, shared across rows in the same way as the program statement; it stays
	 * null when the database did not open.
	 */
	protected SQLiteStatement mInsertImageStatement;

	public final static String INSERT_QUERY_KEY = "INSERT_QUERY";

	public final static int EPG_PROGRAM_PVR_STATE_FIELD_OFFSET = 14;

	public final static int EPG_STRUCT_PROGRAM_OFFSET = 13;

	public final static int EPG_STRUCT_SORT_FIELD_INDEX = 12;

	public final static int EPG_STRUCT_CHANNEL_MODE_FIELD_INDEX = 11;

	/**
	 * Builds the WHERE condition that picks one mode's channels out of a prefixed subquery.
	 * SUBSCRIBED with prefix CHANNEL and "_" gives: CHANNEL.channel_is_active=1 AND
	 * CHANNEL.channel__id IN subscribedChannel AND CHANNEL.channel_is_playback=1. PVR negates the
	 * playback test, NON_SUBSCRIBED negates the subscription test and drops the playback test, and
	 * any other mode returns an empty string.
	 */
	@SuppressWarnings("incomplete-switch")
	private static String computeModeCondition(LiveChannelMode mode, String structParam, String field_sep_subtitution) {

		StringBuilder modeSb = new StringBuilder();
		String subscribeCondition = " " + structParam + ".channel" + field_sep_subtitution + "_id IN subscribedChannel";
		String activeCondition = structParam + ".channel" + field_sep_subtitution + "is_active=1";
		String live = structParam + ".channel" + field_sep_subtitution + "is_playback=1";

		String modeStr = "";
		switch (mode) {
		case SUBSCRIBED:
			modeSb = new StringBuilder();
			modeSb.append(activeCondition).append(" AND  ").append(subscribeCondition).append(" AND ").append(live);
			modeStr = modeSb.toString();
			break;
		case PVR:
			modeSb = new StringBuilder();
			modeSb.append(activeCondition).append(" AND  ").append(subscribeCondition).append(" AND NOT ").append(live);
			modeStr = modeSb.toString();
			break;
		case NON_SUBSCRIBED:
			modeSb = new StringBuilder();
			modeSb.append(activeCondition).append(" AND  NOT").append(subscribeCondition);
			modeStr = modeSb.toString();
			break;
		}
		return modeStr;
	}

	/**
	 * Sort rank for each mode, used both as the sort column and as a group key: SUBSCRIBED is 0,
	 * PVR is 1, NON_SUBSCRIBED is 2 and anything else is 10. The filter in constructEPGQuery never
	 * keeps rank 10.
	 */
	private static int computeSortIndex(LiveChannelMode mode) {
		int modeSortIndex = 10;
		switch (mode) {
		case SUBSCRIBED:
			modeSortIndex = 0;
			break;
		case NON_SUBSCRIBED:
			modeSortIndex = 2;
			break;
		case PVR:
			modeSortIndex = 1;
			break;
		}
		return modeSortIndex;
	}

	/**
	 * Returns a new array with the prefix glued to each column and leaves the caller's array
	 * unchanged; for example {a, b} with EPG. gives {EPG.a, EPG.b}. With an empty prefix the
	 * result is a plain copy.
	 */
	private String[] computeStructProjection(String[] projection, String prefix) {
		String[] arrayProjection = new String[projection.length];
		System.arraycopy(projection, 0, arrayProjection, 0, projection.length);
		for (int i = 0; i < arrayProjection.length; i++) {
			arrayProjection[i] = prefix + projection[i];
		}
		return arrayProjection;
	}

	private static String constructEPGQuery(String subscribedSubQuery, String nonSubscribedSubQuery,
			String pvrSubQuery, String pvrSubQuerySeparator, String nonSubscribedSubQuerySeparator, String orderBy,
			boolean addPVR) {

		// Unions five row groups in this order: subscribed channels, the PVR separator row, PVR
		// channels, the non-subscribed separator row and non-subscribed channels, sorted by
		// orderBy. UNION also removes duplicate rows.
		String allChannelQuery = "SELECT * FROM (" + subscribedSubQuery + ") UNION " + "SELECT * FROM  ("
				+ pvrSubQuerySeparator + ")  " + "UNION SELECT * FROM  (" + pvrSubQuery + ")  "
				+ "UNION SELECT * FROM  (" + nonSubscribedSubQuerySeparator + ")  " + "UNION SELECT * FROM  ("
				+ nonSubscribedSubQuery + ") " + orderBy;

		// The two CASE expressions decide which optional groups survive. mediantSubscribed is 0
		// when no channel lies outside subscribedChannel and 2 otherwise; mediantPVR is 0 when no
		// subscribed channel has is_playback=0 and 1 otherwise. A value of 0 folds that test into
		// sort=0, so the group and its separator row drop out. Example: if every channel is
		// subscribed and playable, the filter reads sort=0 OR sort=0 OR sort=0. Both counts cover
		// the whole channel table, not only its latest epg_version.
		StringBuilder medianSb = new StringBuilder();
		medianSb.append(" CASE WHEN ");
		medianSb.append(" ( SELECT COUNT(_id) FROM channel WHERE _id NOT IN subscribedChannel)=0");
		medianSb.append(" THEN 0 ");
		medianSb.append(" ELSE 2 END");
		String mediantSubscribed = medianSb.toString();
		medianSb = new StringBuilder();
		medianSb.append(" CASE WHEN ");
		medianSb.append(" ( SELECT COUNT(_id) FROM channel WHERE _id IN subscribedChannel AND is_playback=0 )=0");
		medianSb.append(" THEN 0 ");
		medianSb.append(" ELSE 1 END");
		String mediantPVR = medianSb.toString();

		StringBuilder querySb = new StringBuilder();
		// With addPVR the union is also left-joined to pvrrecording on the program id, so each row
		// carries its recording columns or nulls. The only caller shown, createEPGChannelsQuery,
		// passes false.
		if (addPVR) {
			querySb.append(" FROM (SELECT * FROM (").append(allChannelQuery).append(") AS PROGRAM");
			querySb.append(" LEFT JOIN  pvrrecording ON pvrrecording.schedule_id=PROGRAM.program__id ");
			querySb.append(" WHERE sort=0 OR sort=(").append(mediantSubscribed).append(") OR sort=(")
					.append(mediantPVR).append(")");
			querySb.append(") AS EPG");
			return querySb.toString();
		} else {
			querySb.append(" FROM (SELECT * FROM (").append(allChannelQuery).append(")");
			querySb.append(" WHERE sort=0 OR sort=(").append(mediantSubscribed).append(") OR sort=(")
					.append(mediantPVR).append(")");
			querySb.append(") AS EPG");
			return querySb.toString();
		}
	}

	/**
	 * Builds the FROM clause for the channels snapshot: one channel-only subquery per mode, plus
	 * separator rows for PVR and for non-subscribed channels, sorted by rank and then
	 * channel_channel_number, with no PVR join.
	 */
	private static String createEPGChannelsQuery() {
		return constructEPGQuery(createEPGChannelsSubQuery(LiveChannelMode.SUBSCRIBED),
				createEPGChannelsSubQuery(LiveChannelMode.NON_SUBSCRIBED),
				createEPGChannelsSubQuery(LiveChannelMode.PVR),
				getSeparatorQuery(LiveChannelMode.PVR, true), getSeparatorQuery(LiveChannelMode.NON_SUBSCRIBED, true),
				" ORDER BY sort  ASC,channel_channel_number  ASC", false);
	}

	/**
	 * Takes the channel rows with the highest epg_version under alias CHANNEL, keeps those that
	 * meet the mode condition, and adds the mode's string form as mode and its rank as sort. The
	 * condition refers to CHANNEL.channel_... names, so the column list from
	 * LiveChannelTable.getAllColumnsSelect has to expose columns under those channel_ names.
	 */
	private static String createEPGChannelsSubQuery(LiveChannelMode mode) {
		StringBuilder channelQuerySb = new StringBuilder();
		channelQuerySb.append("SELECT ").append(LiveChannelTable.getAllColumnsSelect());
		channelQuerySb.append(" FROM channel WHERE channel.epg_version=(SELECT MAX(epg_version) FROM channel) ");
		String channelQuery = channelQuerySb.toString();
		String prefix = STRUCT_CHANNEL_PREFIX;
		String channelCondition = computeModeCondition(mode, prefix, FIELD_SEP_SUBSTITUTION);
		int sort = computeSortIndex(mode);
		StringBuilder querySb = new StringBuilder();
		querySb.append("SELECT ").append(prefix).append(".*, \"").append(mode).append("\" AS mode,").append(sort);
		querySb.append(" AS sort FROM ( ").append(channelQuery).append(")");
		querySb.append(" AS ").append(prefix).append(" WHERE ").append(channelCondition);
		return querySb.toString();
	}

	/**
	 * Rebuilds the channels snapshot inside one non-exclusive transaction: drop the table, then
	 * CREATE TABLE AS over SQL_QUERY_FOR_EPG_CHANNELS_VIEW. Returns true only when both statements
	 * succeed. On SQLException the transaction ends without being marked successful, so the drop
	 * is rolled back and the old table stays. A null database returns false. createStaticQueries
	 * must have run first.
	 */
	protected static boolean createEPGChannelsView(SQLiteDatabase mDatabase) {
		boolean returned = false;
		if (mDatabase != null) {
			try {
				mDatabase.beginTransactionNonExclusive();
				mDatabase.execSQL("DROP TABLE IF EXISTS " + EPG_CHANNELS_VIEW_NAME);
				mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + EPG_CHANNELS_VIEW_NAME + " AS SELECT * "
						+ SQL_QUERY_FOR_EPG_CHANNELS_VIEW);
				mDatabase.setTransactionSuccessful();
				returned = true;
			} catch (SQLException SQEx) {
				returned = false;
			} finally {
				mDatabase.endTransaction();
			}
		}
		return returned;
	}

	/**
	 * Builds the guide-window FROM clause read by selectProgramsForEPG. It unions programs airing
	 * at the window start, a separator row for each selected channel that has none, and programs
	 * lying wholly inside the window, sorted by channel and then start time. Example with start
	 * 1000 and end 2000: 900–1100 and 1200–1800 are kept, while 1900–2100 ends after the window
	 * and is left out.
	 */
	private static String createEPGProgramsQuery() {

		StringBuilder programsQuerySb = new StringBuilder();
		programsQuerySb.append("SELECT * FROM ").append(EPG_PROGRAMS_VIEW_NAME).append(" WHERE ");
		// ?0 is a text token, not a bind marker. The caller's channel condition, such as IN (5,7),
		// replaces it before the query runs.
		programsQuerySb.append("program_channel_id").append(" ?0 ");
		programsQuerySb.append(" AND ").append("program_start_time").append("<=?");
		programsQuerySb.append(" AND ").append("program_end_time").append(">?");

		String subSetProgramsQuery = programsQuerySb.toString();

		// Fake programs for channels without a current program
		StringBuilder separatorSubquerySb = new StringBuilder();
		separatorSubquerySb.append("SELECT ");
		separatorSubquerySb.append(LiveProgramTable.getAllSeparatorColumnValues("program_channel_id"));
		separatorSubquerySb.append(", ").append(PVRRecordingsTable.getAllSeparatorColumnValues());
		// The separator block lists each distinct channel that matches ?0 but has no program
		// airing at the window start. It repeats the airing-now subquery, so that subquery's two ?
		// markers appear a second time here.
		separatorSubquerySb.append(" FROM ( SELECT DISTINCT ").append("program_channel_id");
		separatorSubquerySb.append(" FROM ").append(EPG_PROGRAMS_VIEW_NAME).append(" WHERE ")
				.append("program_channel_id").append(" ?0 ");
		separatorSubquerySb.append(" AND ").append("program_channel_id")
				.append(" NOT IN (SELECT DISTINCT ").append("program_channel_id").append(" FROM (")
				.append(subSetProgramsQuery).append(")))");

		String separatorSubCurrentProgramsSql = separatorSubquerySb.toString();

		StringBuilder queryConstructor = new StringBuilder();
		queryConstructor.append(subSetProgramsQuery);

		queryConstructor.append(" UNION ").append(separatorSubCurrentProgramsSql);

		// Programs inside the requested interval
		StringBuilder subFutureProgramsSqlSb = new StringBuilder();
		subFutureProgramsSqlSb.append("SELECT * FROM ").append(EPG_PROGRAMS_VIEW_NAME).append(" WHERE ");
		subFutureProgramsSqlSb.append("program_channel_id").append(" ?0 ");
		subFutureProgramsSqlSb.append(" AND ").append("program_start_time").append(">?");
		subFutureProgramsSqlSb.append(" AND ").append("program_end_time").append("<=?");

		String subFutureProgramsSql = subFutureProgramsSqlSb.toString();
		queryConstructor.append(" UNION ").append(subFutureProgramsSql);

		StringBuilder querySb = new StringBuilder();
		querySb.append(" FROM (").append(queryConstructor.toString()).append(") AS PROGRAM");
		querySb.append(" ORDER BY PROGRAM.program_channel_id  ASC, PROGRAM.");
		querySb.append("program_start_time  ASC");
		return querySb.toString();
	}

	/**
	 * Uses the same drop-and-recreate pattern as createEPGChannelsView, here over the complete
	 * SELECT built by createEPGProgramsViewQuery, which is why only AS precedes it.
	 */
	protected static boolean createEPGProgramsView(SQLiteDatabase mDatabase) {
		boolean returned = false;
		if (mDatabase != null) {
			try {
				mDatabase.beginTransactionNonExclusive();
				mDatabase.execSQL("DROP TABLE IF EXISTS " + EPG_PROGRAMS_VIEW_NAME);
				mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + EPG_PROGRAMS_VIEW_NAME + " AS "
						+ SQL_QUERY_FOR_EPG_PROGRAMS_VIEW);
				mDatabase.setTransactionSuccessful();
				returned = true;
			} catch (SQLException SQEx) {
				returned = false;
			} finally {
				mDatabase.endTransaction();
			}
		}
		return returned;
	}

	/**
	 * Builds the program snapshot SELECT: every program row left-joined to at most one PVR
	 * recording per schedule_id, the one with the highest hierarchy, sorted by channel and then
	 * start time.
	 */
	private static String createEPGProgramsViewQuery() {
		String lastPVRQueryc = "SELECT  P.* FROM pvrrecording AS P ";
		// For each schedule_id this keeps the rows whose hierarchy equals that schedule's maximum;
		// if several rows share the maximum, all of them stay.
		lastPVRQueryc += " INNER JOIN ( SELECT schedule_id, MAX(hierarchy) AS MAX_HIERARCHY  FROM pvrrecording GROUP BY schedule_id) AS B ";
		lastPVRQueryc += " ON P.schedule_id=B.schedule_id AND  P.hierarchy=MAX_HIERARCHY ";
		// The state filter runs after the maximum is chosen. A schedule whose top-hierarchy row is
		// TEMPORARY_ON therefore gets no recording at all; it does not fall back to a lower row.
		lastPVRQueryc += "WHERE state!=" + PVRRecordingStateType.TEMPORARY_ON.value();
		String modeQuery = "(SELECT mode FROM epg_channels_view WHERE channel__id=program.channel_id) AS program.mode";

		StringBuilder querySb = new StringBuilder();
		querySb.append(" SELECT ").append(LiveProgramTable.getAllColumnsSelect()).append(", ")
				.append(PVRRecordingsTable.getAllColumnsSelect()).append(" FROM ").append("program");
		querySb.append(" LEFT JOIN  (").append(lastPVRQueryc).append(") AS ").append("pvrrecording");
		// The epg_version test sits in the ON clause of a LEFT JOIN. Programs from older versions
		// are still returned, just without recording columns.
		querySb.append(" ON ").append("pvrrecording.schedule_id=program__id").append(" AND ")
				.append("program.epg_version=(SELECT MAX(epg_version) FROM program) ");
		querySb.append(" ORDER BY ").append("program_channel_id  ASC").append(", ").append("program_start_time  ASC");
		return querySb.toString();
	}

	/**
	 * Rebuilds the channels snapshot and then the programs snapshot; each method returns its own
	 * success flag, and both flags are discarded here.
	 */
	protected static void createEPGView(SQLiteDatabase mDatabase) {
		createEPGChannelsView(mDatabase);
		createEPGProgramsView(mDatabase);
	}

	/**
	 * Builds the FROM clause for the now query. It takes programs from the programs snapshot that
	 * air at time T on channels matching ?0, plus one separator row for each matching channel
	 * (except id -1) from the channels snapshot. Separator rows are added for every matching
	 * channel, not only for channels without a current program.
	 */
	private static String createNowQuery() {
		// Current programs
		String subCurrentProgramsSql = "SELECT * FROM " + EPG_PROGRAMS_VIEW_NAME + " WHERE "
				+ "program_channel_id" + " ?0 ";
		// The test is start<=T and end>T. A program running 100–200 is current at T=100 but not at
		// T=200, so two back-to-back programs never both count.
		subCurrentProgramsSql += " AND " + "program_start_time" + "<=? AND " + "program_end_time" + ">?";

		// Fake programs
		String separatorSubCurrentProgramsSql = " SELECT " + LiveProgramTable.getAllSeparatorColumnValues(
				"channel__id", "?") + ", " + PVRRecordingsTable.getAllSeparatorColumnValues() + " FROM "
				+ EPG_CHANNELS_VIEW_NAME;
		separatorSubCurrentProgramsSql += " WHERE " + "channel__id" + " ?0 ";
		separatorSubCurrentProgramsSql += " AND " + "channel__id" + "!=-1";

		// construct query
		String fromQuery = "SELECT * FROM (" + subCurrentProgramsSql + ") UNION SELECT * FROM ("
				+ separatorSubCurrentProgramsSql + ")";

		String orderByEpg = getOrderClauseForNowAndUpcoming();

		StringBuilder querySb = new StringBuilder();
		querySb.append(" FROM (").append(fromQuery).append(") AS EPG ").append(orderByEpg);
		return querySb.toString();
	}

	/**
	 * Works like createNowQuery and also adds the program that starts exactly when a current one
	 * ends on the same channel. At T=150, with 100–200 and 200–300 on one channel, both are
	 * returned; 210–300, after a gap, is not.
	 */
	private static String createNowUpcomingQuery() {

		// Order clause
		String orderByEpg = getOrderClauseForNowAndUpcoming();

		// Current programs
		String subCurrentProgramsSql = "SELECT * FROM " + EPG_PROGRAMS_VIEW_NAME + " WHERE "
				+ "program_channel_id" + " ?0 ";
		subCurrentProgramsSql += " AND " + "program_start_time" + "<=? AND " + "program_end_time" + ">?";

		// Fakes programs
		String separatorSubCurrentProgramsSql = " SELECT "
				+ LiveProgramTable.getAllSeparatorColumnValues("channel__id", "?") + ", "
				+ PVRRecordingsTable.getAllSeparatorColumnValues() + " FROM "
				+ EPG_CHANNELS_VIEW_NAME;
		separatorSubCurrentProgramsSql += " WHERE " + "channel__id" + " ?0 ";
		separatorSubCurrentProgramsSql += " AND " + "channel__id" + "!=-1";

		// Next programs: those starting when the current ones end
		String subNextProgramsSql = " SELECT P.* FROM " + EPG_PROGRAMS_VIEW_NAME + " AS P, ("
				+ subCurrentProgramsSql
				+ ") AS S WHERE P.program_start_time=S.program_end_time AND P.program_channel_id=S.program_channel_id";

		// construct query
		String fromQuery = " FROM (" + subCurrentProgramsSql + " UNION " + subNextProgramsSql + " UNION"
				+ separatorSubCurrentProgramsSql + ") AS EPG " + orderByEpg;

		// The string already begins with FROM and ends with the order clause, which is the shape
		// selectStructForNowAndUpcoming expects.
		return fromQuery;
	}

	/**
	 * Delete channel.
	 * 
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @return the int
	 */
	private int deleteChannel(String selection, String[] selectionArgs) {
		// Returns -1 instead of 0 when no row matched, so callers of delete see -1 for an empty
		// result. The other table delete helpers below follow the same rule.
		int resInt;
		resInt = mDatabase.delete("channel", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	/**
	 * Delete EPG program requests.
	 * 
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @return the int
	 */
	private int deleteEPGProgramRequests(String selection, String[] selectionArgs) {
		int resInt;
		resInt = mDatabase.delete("epg_program_requests", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	private int deleteImages(String selection, String[] selectionArgs) {
		int resInt;
		resInt = mDatabase.delete("images", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	private int deletePVRRecordings(String selection, String[] selectionArgs) {
		int resInt;
		resInt = mDatabase.delete("pvrrecording", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	private int deleteProgram(String selection, String[] selectionArgs) {
		int resInt;
		resInt = mDatabase.delete("program", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	/**
	 * Delete stream.
	 * 
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @return the int
	 */
	private int deleteStream(String selection, String[] selectionArgs) {
		int resInt;
		resInt = mDatabase.delete("streams", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	/**
	 * Deletes one stream by the row id taken from the URI's last segment, passed as a bind
	 * argument; the result is -1 when that id does not exist.
	 */
	private int deleteStreamByRowId(String rowId) {
		int resInt;
		String selection = "_id=?";
		String[] selectionArgs = new String[] { rowId };
		resInt = mDatabase.delete("streams", selection, selectionArgs);
		resInt = (resInt == 0) ? (-1) : resInt;
		return resInt;
	}

	/**
	 * Drops both snapshot tables outside any transaction. Queries that read these tables raise an
	 * SQLite error until createEPGView rebuilds them.
	 */
	protected static void dropEPGView(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("DROP TABLE IF EXISTS " + EPG_CHANNELS_VIEW_NAME);
		mDatabase.execSQL("DROP TABLE IF EXISTS " + EPG_PROGRAMS_VIEW_NAME);
	}

	/**
	 * Gets the order clause in now case.
	 * 
	 * @return the order clause in now case
	 */
	private static String getOrderClauseForNowAndUpcoming() {

		// Sorts by channel, then start time, then program id descending, so among rows with the
		// same channel and start time the higher program id comes first.
		StringBuilder orderSb = new StringBuilder();
		orderSb.append("  ORDER BY EPG.").append("program_channel_id").append(ORDER_ASC);
		orderSb.append(",EPG." + "program_start_time").append(ORDER_ASC);
		orderSb.append(", " + "EPG." + "program__id" + ORDER_DESC);
		return orderSb.toString();
	}

	/**
	 * Gets the separator query for the given mode.
	 * 
	 * @return the separator query
	 */
	private static String getSeparatorQuery(LiveChannelMode mode, boolean onlyChannel) {
		// Builds a one-row SELECT with no FROM. Its columns are separator values from the table
		// helpers, then the mode's string form and its rank; if PVR prints as PVR, the tail is
		// "PVR" AS mode, 1 AS sort. With onlyChannel false, the program separator columns go
		// between those parts.
		int sort = computeSortIndex(mode);
		StringBuilder resSb = new StringBuilder();
		resSb.append("SELECT ");
		resSb.append(LiveChannelTable.getAllSeparatorColumnValues()).append(", ");
		if (!onlyChannel) {
			resSb.append(LiveProgramTable.getAllSeparatorColumnValues()).append(", ");
		}
		resSb.append("\"").append(String.valueOf(mode)).append("\" AS mode");
		resSb.append(", ");
		resSb.append(String.valueOf(sort)).append(" AS sort");
		return resSb.toString();
	}

	/**
	 * Insert channel
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertChannel(ContentValues values) {
		// CONFLICT_REPLACE removes any existing row that clashes on a unique key and then inserts
		// the new one. The result is the new row id, or -1 on failure, which insert turns into a
		// null URI.
		long val;
		val = mDatabase.insertWithOnConflict("channel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Insert EPG program request.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertEPGProgramRequests(ContentValues values) {
		long val;
		val = mDatabase.insertWithOnConflict("epg_program_requests", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Insert favorite channel.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertFavoriteChannel(ContentValues values) {
		long val;
		// Favorites rows are read back sorted by _id by default, and delete clears the table as a
		// whole.
		val = mDatabase.insertWithOnConflict("favorites", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Insert PVR recording.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertPVRRecordings(ContentValues values) {
		long val;
		// Rows written here reach epg_programs_view only after that snapshot is rebuilt.
		val = mDatabase.insertWithOnConflict("pvrrecording", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	private long insertProgram(ContentValues values) {
		long val;
		// Single-row path for programs; bulkInsert uses the compiled INSERT OR REPLACE statement
		// instead.
		val = mDatabase.insertWithOnConflict("program", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Insert stream.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertStream(ContentValues values) {
		long val;
		val = mDatabase.insertWithOnConflict("streams", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Insert subscribed channel.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long insertUserChannel(ContentValues values) {
		long val;
		// Writes to subscribedChannel, the table whose ids decide the SUBSCRIBED, PVR and
		// NON_SUBSCRIBED modes in the channel queries and snapshot.
		val = mDatabase.insertWithOnConflict("subscribedChannel", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/**
	 * Retrieve program gaps.
	 * 
	 * @return the cursor
	 */
	private Cursor retrieveProgramGaps() {
		// Lists program blocks that border a hole in the schedule. Example: one channel with
		// 100–200 and 300–400. The start 300 is not an end time and is not the channel's first
		// start, so 300–400 is returned. The end 200 is not a start time and is not the channel's
		// last end, so 100–200 is returned. The gap lies between those two rows.
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT channel_id,start_time,end_time FROM program");

		// Select programs having no previous block.
		sb.append(" WHERE start_time NOT IN (SELECT end_time FROM program) AND ");
		// The sub-selects are not filtered by channel. A start time counts as covered if a program
		// on any channel ends then, and a start equal to any channel's minimum start is also
		// excluded.
		sb.append("start_time NOT IN ( SELECT MIN(start_time)");
		sb.append(" FROM program GROUP BY channel_id)");

		// Select programs having no next block.
		sb.append(" UNION SELECT channel_id,start_time,end_time FROM program");

		// Mirror of the first half: an end time at which no program starts, and which is not a
		// channel's last end, marks the program that comes before a gap.
		sb.append(" WHERE end_time NOT IN (SELECT start_time FROM program) AND ");

		sb.append("end_time NOT IN ( SELECT MAX(end_time)");
		sb.append(" FROM program GROUP BY channel_id)");

		sb.append(" ORDER BY channel_id,start_time");

		Cursor cursor = mDatabase.rawQuery(sb.toString(), null);
		return cursor;
	}

	/**
	 * Select channel.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectChannel(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (sortOrder != null) {
			sortOrder.compareTo("");

		}
		StringBuilder newModeStrSb = new StringBuilder();
		// The CASE tests run in order. An active subscribed channel with is_playback=1 gets
		// SUBSCRIBED, an active unsubscribed channel gets NON_SUBSCRIBED, an active subscribed
		// channel with is_playback=0 gets PVR, and everything else, such as an inactive channel,
		// gets NONE.
		newModeStrSb.append("CASE ")
				.append("WHEN _id IN subscribedChannel AND is_active=1 AND is_playback=1 THEN \"")
				.append(LiveChannelMode.SUBSCRIBED)
				.append("\" ");
		newModeStrSb.append("WHEN _id NOT IN subscribedChannel AND is_active=1  THEN \"")
				.append(LiveChannelMode.NON_SUBSCRIBED)
				.append("\" ");
		newModeStrSb.append("WHEN _id IN subscribedChannel AND is_active=1  AND is_playback=0 THEN \"")
				.append(LiveChannelMode.PVR)
				.append("\"")
				.append(" ELSE \"").append(LiveChannelMode.NONE).append("\"")
		.append(" END  AS mode");
		String[] finalProjection;
		// A null projection becomes * plus mode. Otherwise mode is appended after the caller's
		// columns, so its column index equals projection.length.
		if (projection == null) {
			finalProjection = new String[] { "*", newModeStrSb.toString() };
		} else {
			finalProjection = new String[projection.length + 1];
			int count = 0;
			for (String val : projection) {
				finalProjection[count] = val;
				count++;
			}
			finalProjection[count] = newModeStrSb.toString();

		}
		Cursor curs;
		curs = mDatabase.query("channel", finalProjection, selection, selectionArgs, null, null, sortOrder);
		return curs;
	}

	/**
	 * Select channel ids.
	 * 
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @return the cursor
	 */
	private Cursor selectChannelIds(String selection, String[] selectionArgs) {
		StringBuilder querySb = new StringBuilder();
		// DISTINCT _id over channel, sorted ascending. The selection is pasted in as raw text, and
		// its ? markers are bound from selectionArgs.
		querySb.append("SELECT ").append("DISTINCT ").append("_id");
		querySb.append(" FROM ").append("channel");

		if (selection != null) {
			querySb.append(" WHERE ").append(selection);
		}
		querySb.append(" ORDER BY _id" + ORDER_ASC);
		Cursor curs = mDatabase.rawQuery(querySb.toString(), selectionArgs);
		return curs;
	}

	/**
	 * Select channel struct.
	 * 
	 * @param channelId
	 *            the channel id
	 * @param selection
	 *            the selection
	 * @return the cursor
	 */
	private Cursor selectChannelStruct(String channelId, String selection) {
		StringBuilder channelQuerySb = new StringBuilder();
		// Joins the channels snapshot to the programs snapshot on channel id with a LEFT JOIN, so
		// a channel without programs still gives one row with null program columns. Channel id -1
		// is excluded, and rows are sorted by channel id.
		channelQuerySb.append("SELECT * FROM ").append(EPG_CHANNELS_VIEW_NAME);
		channelQuerySb.append(" LEFT JOIN ").append(EPG_PROGRAMS_VIEW_NAME);
		channelQuerySb.append(" ON ").append(EPG_CHANNELS_VIEW_NAME).append(FIELD_SEP)
				.append("channel__id").append("=").append(EPG_PROGRAMS_VIEW_NAME)
				.append(FIELD_SEP).append("program_channel_id");
		channelQuerySb.append(" WHERE ").append(EPG_CHANNELS_VIEW_NAME).append(FIELD_SEP).append("channel__id")
				.append("!=-1");
		// channelId comes from a segment matched by # in registerUriMatcher, so it holds only
		// digits when it reaches this concatenation.
		if (channelId != null) {
			channelQuerySb.append(" AND ").append(EPG_CHANNELS_VIEW_NAME).append(FIELD_SEP)
					.append("channel__id").append("=").append(channelId);
		}
		// The selection is added with no arguments, because rawQuery receives null; it must
		// contain literal values only.
		if (selection != null) {
			channelQuerySb.append(" AND ").append(selection);
		}
		channelQuerySb.append(" ORDER BY ").append(EPG_CHANNELS_VIEW_NAME).append(FIELD_SEP)
				.append("channel__id").append(ORDER_ASC);
		Cursor curs = mDatabase.rawQuery(channelQuerySb.toString(), null);
		return curs;
	}

	private Cursor selectChannelStructForEPGChannelsOnly(String projection, String selection, String[] selectionArgs) {
		StringBuilder querySb = new StringBuilder();
		// projection is already a column list, either * or the comma-joined array built in query.
		querySb.append("SELECT ").append(projection).append(" FROM ")
				.append(EPG_CHANNELS_VIEW_NAME);
		if (selection != null) {
			querySb.append(" WHERE ").append(selection);
		} else
		{
			// Without a WHERE clause the query has no markers, so the arguments are dropped;
			// passing them would make SQLite reject the extra bindings.
			selectionArgs = null;
		}
		Cursor curs = mDatabase.rawQuery(querySb.toString(), selectionArgs);
		return curs;
	}

	/**
	 * Select EPG program requests.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectEPGProgramRequests(String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor curs = mDatabase.query("epg_program_requests", projection, selection, selectionArgs, null, null,
				sortOrder);
		return curs;
	}

	/**
	 * Select favorite channel ids.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectFavoritesChannelIds(String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A missing or empty sort order falls back to _id ascending.
		if (sortOrder == null || (sortOrder.compareTo("") == 0)) {
			sortOrder = "_id" + ORDER_ASC;
		}
		Cursor curs = mDatabase.query("favorites", projection, selection, selectionArgs, null,
				null, sortOrder);
		return curs;
	}

	/**
	 * Select images.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectImages(String[] projection, String selection, String[] selectionArgs,

			String sortOrder) {
		Cursor curs = mDatabase.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		return curs;
	}

	/**
	 * Select last viewed channel id.
	 * 
	 * @return the cursor
	 */
	private Cursor selectLastViewedChannelId() {
		// Reads only the row with _id 0. setLastViewedChannel replaces that row when the values it
		// receives carry _id 0.
		String query = "SELECT DISTINCT channel_id FROM lastviewedchannel";
		query += " WHERE _id=0";
		Cursor curs = mDatabase.rawQuery(query, null);
		return curs;
	}

	/**
	 * Returns one row holding the smallest, across channels, of each channel's latest program end
	 * time at the newest epg_version. Example: if channel A ends at 500 and B at 800, the result
	 * is 500. If a third channel has no programs, the result is 0.
	 */
	private Cursor selectMinOfMaxEndTimesProgram(String selection) {
		String queryString;
		if (selection == null) {

			StringBuilder querySb = new StringBuilder();
			// Branch with no selection: the version filter uses the highest channel.epg_version.
			querySb.append("SELECT MIN(M) FROM (SELECT MAX(")
					.append("program").append(FIELD_SEP)
					.append("end_time").append(") AS M");
			querySb.append(" FROM ").append("program");

			querySb.append(" WHERE ").append("program").append(FIELD_SEP)
					.append("epg_version").append("= (SELECT MAX(" + "channel.epg_version")
					.append(")");
			querySb.append(" FROM ").append("channel");
			querySb.append(") GROUP BY ").append("program").append(FIELD_SEP)
					.append("channel_id");

			// The cross join with program adds a 0 only when some channel has no program at all,
			// and MIN then returns 0. If program is empty, the cross join yields nothing and the
			// overall result is a single null.
			querySb.append(" UNION SELECT 0 AS M FROM ").append("channel")
					.append(",").append("program");
			querySb.append(" WHERE ").append("channel").append(FIELD_SEP).append("_id")
					.append(" NOT IN ( SELECT ").append("program")
					.append(FIELD_SEP).append("channel_id");
			querySb.append(" FROM ").append("program");
			querySb.append("))");

			queryString = querySb.toString();
		} else {

			// With a selection, the version comes from program itself, and the raw selection is
			// appended to both halves. It must name columns that are valid in each half and must
			// not contain ? markers, since rawQuery gets no arguments.
			StringBuilder querySb = new StringBuilder();
			querySb.append("SELECT MIN(M) FROM (SELECT MAX(")
					.append("program").append(FIELD_SEP)
					.append("end_time").append(") AS M");
			querySb.append(" FROM ").append("program");
			querySb.append(" WHERE ").append("program").append(FIELD_SEP).append("epg_version")
					.append("=(SELECT MAX(").append("program").append(FIELD_SEP)
					.append("epg_version");
			querySb.append(") FROM ").append("program");
			querySb.append(") AND ").append(selection);
			querySb.append(" GROUP BY ").append("program").append(FIELD_SEP)
					.append("channel_id");

			querySb.append(" UNION SELECT 0 AS M FROM ").append("channel")
					.append(",").append("program");
			querySb.append(" WHERE ").append("channel").append(FIELD_SEP).append("_id")
					.append(" NOT IN ( SELECT ").append("program")
					.append(FIELD_SEP).append("channel_id");
			querySb.append(" FROM ").append("program");
			querySb.append(") AND ").append(selection).append(")");

			queryString = querySb.toString();
		}
		Cursor curs = mDatabase.rawQuery(queryString, null);
		return curs;
	}

	/**
	 * Select PVR Recordings.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectPVRRecordings(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A missing or empty sort order falls back to state ascending.
		if (sortOrder == null || (sortOrder.compareTo("") == 0)) {
			sortOrder = "state" + ORDER_ASC;
		}
		Cursor curs = mDatabase.query("pvrrecording", projection, selection, selectionArgs, null, null,
				sortOrder);
		return curs;
	}

	/**
	 * Select program.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectProgram(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A missing or empty sort order falls back to _id ascending.
		if (sortOrder == null || (sortOrder.compareTo("") == 0)) {
			sortOrder = "_id" + ORDER_ASC;
		}
		Cursor curs = mDatabase.query("program", projection, selection, selectionArgs, null, null, sortOrder);
		return curs;
	}

	private Cursor selectProgramsForEPG(long startTime, long endTime, String projection, String selection) {

		String query;

		// SQLite binds these six values to the ? markers in order of appearance. The first five
		// get the window start and the last one, the end_time test of the in-window block, gets
		// the window end.
		String[] selectionArgs = new String[] { String.valueOf(startTime), String.valueOf(startTime),
				String.valueOf(startTime), String.valueOf(startTime), String.valueOf(startTime),
				String.valueOf(endTime) };
		if (selection == null) {
			// SQLite accepts an empty list, so this default becomes program_channel_id NOT IN (),
			// which is true for every row.
			selection = " NOT IN () ";
		}
		query = SQL_QUERY_FOR_EPG_PROGRAMS.replace("?0", selection);
		// The static string begins with FROM, so SELECT and the projection are prepended here.
		query = "SELECT " + projection + query;
		Cursor curs = mDatabase.rawQuery(query, selectionArgs);
		return curs;
	}

	private Cursor selectProgramsWithPVR(String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (sortOrder == null || (sortOrder.compareTo("") == 0)) {
			// Reads the program snapshot rather than the program table, so recording columns are
			// present and rows reflect the last rebuild.
			sortOrder = "program__id" + ORDER_ASC;
		}
		Cursor curs = mDatabase.query(EPG_PROGRAMS_VIEW_NAME, projection, selection, selectionArgs, null, null,
				sortOrder);
		return curs;
	}

	/**
	 * Select stream.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectStream(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (sortOrder != null) {
			sortOrder.compareTo("");

		}
		Cursor curs = mDatabase.query("streams", projection, selection, selectionArgs, null, null, sortOrder);
		return curs;
	}

	private Cursor selectStreamByRowId(String rowId) {

		String selection = "_id=?";
		String[] selectionArgs = new String[] { rowId };
		Cursor curs = mDatabase.query("streams", null, selection, selectionArgs, null, null,
				"_id" + ORDER_ASC);
		return curs;
	}

	/**
	 * Runs the now or now-and-upcoming FROM clause for one time value. The channel condition is
	 * spliced in, every marker is filled with the time as text, and the projection is prepended;
	 * the query then runs with no bind arguments.
	 */
	private Cursor selectStructForNowAndUpcoming(long time, String sqlQuery, String projection, String selection) {
		String query;
		Cursor curs = null;
		String timeVal = String.valueOf(time);
		if (selection == null) {
			selection = " NOT IN () ";
		}
		// Placeholders are only substituted in the query body, not in the projection
		query = sqlQuery.replace("?0", selection);
		// ?0 must be replaced first; doing it the other way round would turn ?0 into the time
		// followed by 0. Every remaining ?, including any inside the caller's selection, becomes
		// the time value, so the selection cannot carry markers of its own.
		query = query.replace("?", timeVal);
		query = "SELECT " + projection + query;
		// time is a long, so only digits enter the SQL text at this point.
		curs = mDatabase.rawQuery(query, null);
		return curs;
	}

	/**
	 * Select subscribed channel ids.
	 * 
	 * @param projection
	 *            the projection
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param sortOrder
	 *            the sort order
	 * @return the cursor
	 */
	private Cursor selectSubscribedChannelIds(String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (sortOrder != null) {
			sortOrder.compareTo("");
		}
		Cursor curs = mDatabase.query("subscribedChannel", projection, selection, selectionArgs, null,
				null, sortOrder);
		return curs;
	}

	/**
	 * Sets the last viewed channel.
	 * 
	 * @param values
	 *            the values
	 * @return the long
	 */
	private long setLastViewedChannel(ContentValues values) {
		// Goes through CONFLICT_REPLACE, so a row carrying an existing _id overwrites it;
		// selectLastViewedChannelId reads only _id 0.
		long val;
		val = mDatabase.insertWithOnConflict("lastviewedchannel", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return val;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#applyBatch(java.util.ArrayList)
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Runs every operation in one non-exclusive transaction with synchronous writes off. If
		// the database is null, nothing is applied and the array comes back filled with nulls.
		ContentProviderResult[] results = new ContentProviderResult[operations.size()];
		if (mDatabase != null) {
			mDatabase.execSQL("PRAGMA synchronous=OFF");
			mDatabase.beginTransactionNonExclusive();
			try {
				for (int i = 0; i < results.length; i++) {
					// apply receives the results gathered so far, so an operation can refer back
					// to the result of an earlier one.
					results[i] = operations.get(i).apply(this, results, i);
					// When another thread is waiting, this call can commit the work done so far
					// and open a new transaction. A later failure then rolls back only the
					// operations after the last yield.
					mDatabase.yieldIfContendedSafely();
				}
				mDatabase.setTransactionSuccessful();
			} finally {
				// endTransaction commits if the transaction was marked successful and rolls back
				// otherwise. Synchronous writes are restored here even when an operation throws.
				mDatabase.endTransaction();
				mDatabase.execSQL("PRAGMA synchronous=NORMAL");
			}
		}
		return results;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#bulkInsert(android.net.Uri, android.content.ContentValues[])
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Only program and image rows use the compiled statements; both paths need
		// createInsertStatements to have run on an open database.
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH: {
			mDatabase.execSQL("PRAGMA synchronous=OFF");
			mDatabase.beginTransactionNonExclusive();
			try {
				for (ContentValues val : values) {
					// Each row has its own try block, so an SQLException skips just that row and
					// the loop goes on; the transaction is still marked successful.
					try {
						mInsertProgramStatement.clearBindings();
						LiveProgramTable.applyBindings(mInsertProgramStatement, val);
						mInsertProgramStatement.executeInsert();
					} catch (SQLException SQEx) {
					}
				}
				mDatabase.setTransactionSuccessful();
			} finally {
				mDatabase.endTransaction();
				mDatabase.execSQL("PRAGMA synchronous=NORMAL");
			}
		}
			break;
		case IMAGES_MATCH: {
			mDatabase.execSQL("PRAGMA synchronous=OFF");
			mDatabase.beginTransactionNonExclusive();
			try {
				for (ContentValues val : values) {
					try {
						mInsertImageStatement.clearBindings();
						ImagesTable.applyBindings(mInsertImageStatement, val);
						mInsertImageStatement.executeInsert();
					} catch (SQLException SQEx) {
					}
				}
				mDatabase.setTransactionSuccessful();
			} finally {
				mDatabase.endTransaction();
				mDatabase.execSQL("PRAGMA synchronous=NORMAL");
			}
		}
			break;
		default:
			// Any other URI falls back to the ContentProvider default, which calls insert once per
			// row.
			return super.bulkInsert(uri, values);
		}
		// Returns the input count, whether or not each row was actually stored.
		return values.length;
	}

	/**
	 * Creates insert statements.
	 */
	protected void createInsertStatements() {

		// Both statements are compiled only when the database opened; otherwise they stay null.
		if (mDatabase != null) {
			mInsertProgramStatement = mDatabase.compileStatement(INSERT_QUERY_PROGRAM);
			mInsertImageStatement = mDatabase.compileStatement(INSERT_QUERY_IMAGE);
		}
	}

	protected void createStaticQueries() {

		// Each builder depends only on constants and table helpers, so the order of these calls
		// does not change the strings. They must all finish before any snapshot rebuild or query
		// that reads these fields.
		SQL_QUERY_FOR_EPG_CHANNELS_VIEW = createEPGChannelsQuery();
		SQL_QUERY_FOR_EPG_PROGRAMS_VIEW = createEPGProgramsViewQuery();
		SQL_QUERY_FOR_EPG_PROGRAMS = createEPGProgramsQuery();
		SQL_QUERY_FOR_NOW = createNowQuery();
		SQL_QUERY_FOR_NOW_AND_UPCOMING = createNowUpcomingQuery();
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Codes without a case, including the struct and snapshot URIs, return 0 and delete
		// nothing.
		int resInt = 0;
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH: {
			resInt = deleteProgram(selection, selectionArgs);
			break;
		}
		case CHANNEL_MATCH: {
			resInt = deleteChannel(selection, selectionArgs);
			break;
		}
		case STREAM_MATCH: {
			resInt = deleteStream(selection, selectionArgs);
			break;
		}
		case PVR_RECORDINGS_MATCH: {
			resInt = deletePVRRecordings(selection, selectionArgs);
			break;
		}
		case IMAGES_MATCH: {
			resInt = deleteImages(selection, selectionArgs);
			break;
		}
		case STREAM_ROW_MATCH: {
			// The row id comes from the /# segment, so it is numeric.
			resInt = deleteStreamByRowId(uri.getLastPathSegment());
			break;
		}

		case FAVORITES_MATCH: {
			// Clears the favorites table through its helper and ignores the selection; resInt
			// stays 0.
			FavoriteLiveChannelIdsTable.deleteTable(mDatabase);
			break;
		}
		case EPG_PROGRAM_REQUESTS_MATCH: {
			resInt = deleteEPGProgramRequests(selection, selectionArgs);
			break;
		}
		case SUBSCRIBED_CHANNELS_MATCH: {
			// Same as favorites: the whole subscribedChannel table is cleared, and the result is
			// 0.
			SubscribedLiveChannelIdsTable.deleteTable(mDatabase);
			break;
		}

		}
		return resInt;
	}

	/**
	 * Gets the database helper.
	 * 
	 * @return the database helper
	 */
	public EPGDatabaseHelper getDatabaseHelper() {
		return mDbHelper;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		// Types follow the form vnd.android.cursor.dir/vnd. plus authority, a dot and the path.
		// With authority a.database.epgdbprovider, the program URI gives
		// vnd.android.cursor.dir/vnd.a.database.epgdbprovider.program. An unmatched URI returns
		// null.
		String type = null;
		StringBuilder typeSb = new StringBuilder();
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(PROGRAM_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_PATH);
			type = typeSb.toString();
			break;
		case STREAM_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(STREAM_PATH);
			type = typeSb.toString();
			break;
		case STREAM_ROW_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_ITEM).append("vnd.");
			typeSb.append(sAuthority).append(".").append(STREAM_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_STRUCT_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_STRUCT_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_STRUCT_ROW_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_STRUCT_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_ID_LIST_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_ID_LIST_PATH);
			type = typeSb.toString();
			break;
		case LASTVIEWED_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_ITEM).append("vnd.");
			typeSb.append(sAuthority).append(".").append(LASTVIEWED_PATH);
			type = typeSb.toString();
			break;
		case FAVORITES_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(FAVORITES_PATH);
			type = typeSb.toString();
			break;
		case SUBSCRIBED_CHANNELS_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(SUBSCRIBED_CHANNELS_PATH);
			type = typeSb.toString();
			break;
		case PROGRAMS_STRUCT_EPG_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(PROGRAMS_STRUCT_EPG_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_STRUCT_NOW_TIME_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_STRUCT_NOW_TIME_PATH);
			type = typeSb.toString();
			break;
		case PROGRAM_GAPS_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			// Program gaps report the same type string as program.
			typeSb.append(sAuthority).append(".").append(PROGRAM_PATH);
			type = typeSb.toString();
			break;
		case CHANNEL_STRUCT_EPG_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(CHANNEL_STRUCT_EPG_PATH);
			type = typeSb.toString();
			break;
		case PVR_RECORDINGS_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(PVR_RECORDINGS_PATH);
			type = typeSb.toString();
			break;
		case PROGRAM_MINMAX_END_TIME_MATCH:
			typeSb.append(VND_ANDROID_CURSOR_DIR).append("vnd.");
			typeSb.append(sAuthority).append(".").append(PROGRAM_MINMAX_END_TIME_PATH);
			type = typeSb.toString();
			break;
		case IMAGES_MATCH:
			type = VND_ANDROID_CURSOR_DIR + "vnd." + sAuthority + "."
					+ IMAGES_PATH;
			break;
		case EPG_PROGRAMS_VIEW_MATCH:
			type = VND_ANDROID_CURSOR_DIR + "vnd." + sAuthority + "."
					+ EPG_PROGRAMS_VIEW_PATH;
			break;
		case EPG_CHANNELS_VIEW_MATCH:
			type = VND_ANDROID_CURSOR_DIR + "vnd." + sAuthority + "."
					+ EPG_CHANNELS_VIEW_PATH;
			break;
		}
		return type;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// An unmatched URI returns null without writing anything.
		Uri retUri = null;
		long insertId;
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH: {
			insertId = insertProgram(values);
			// On success the new row id is appended to the request URI, so .../program with id 42
			// gives .../program/42; an id of -1 yields null.
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case CHANNEL_MATCH: {
			insertId = insertChannel(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case STREAM_MATCH: {
			insertId = insertStream(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case SUBSCRIBED_CHANNELS_MATCH: {
			insertId = insertUserChannel(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case FAVORITES_MATCH: {
			insertId = insertFavoriteChannel(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case PVR_RECORDINGS_MATCH: {
			insertId = insertPVRRecordings(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case EPG_PROGRAM_REQUESTS_MATCH: {
			insertId = insertEPGProgramRequests(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}
		case LASTVIEWED_MATCH: {
			insertId = setLastViewedChannel(values);
			retUri = (insertId != -1) ? Uri.parse(uri + URI_PATH_SEP + insertId) : null;
			break;
		}

		}
		return retUri;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		// The order matters. The authority has to be set before registerUriMatcher uses it, and
		// the static queries exist before any query can run. If the database fails to open, the
		// method returns false, mDatabase stays null and the insert statements are not compiled.
		boolean returned = false;
		// For a package named p this gives p.database.epgdbprovider. The value is a static field,
		// so it is shared with every instance and with getType.
		sAuthority = this.getContext().getApplicationContext().getPackageName() + ".database."
				+ EPGDBProvider.class.getSimpleName().toLowerCase(Locale.US);
		createStaticQueries();
		mDbHelper = new EPGDatabaseHelper(this.getContext());
		try {
			mDatabase = mDbHelper.getWritableDatabase();
			returned = true;
		} catch (Exception e) {
			returned = false;
		}
		createInsertStatements();
		registerUriMatcher();
		return returned;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Unmatched codes return a null cursor.
		Cursor curs = null;
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH: {
			curs = selectProgram(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case CHANNEL_MATCH: {
			curs = selectChannel(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case STREAM_MATCH: {
			curs = selectStream(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case PVR_RECORDINGS_MATCH: {
			curs = selectPVRRecordings(projection, selection, selectionArgs, sortOrder);
			break;
		}

		case PROGRAM_MINMAX_END_TIME_MATCH: {
			curs = selectMinOfMaxEndTimesProgram(selection);
			break;
		}
		case IMAGES_MATCH: {
			curs = selectImages(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case STREAM_ROW_MATCH: {
			String lastPathSegment = uri.getLastPathSegment();
			curs = selectStreamByRowId(lastPathSegment);
			break;
		}
		case CHANNEL_ID_LIST_MATCH: {
			curs = selectChannelIds(selection, selectionArgs);
			break;
		}
		case CHANNEL_STRUCT_EPG_MATCH: {

			// A null projection selects *; otherwise the columns are joined with commas into one
			// SQL fragment.
			if (projection == null) {
				curs = selectChannelStructForEPGChannelsOnly(PROJECTION_ALL, selection, selectionArgs);
			} else {
				curs = selectChannelStructForEPGChannelsOnly(TextUtils.join(", ", projection), selection,
						selectionArgs);
			}

			break;
		}
		case PROGRAM_GAPS_MATCH: {
			curs = retrieveProgramGaps();
			break;
		}
		case LASTVIEWED_MATCH: {
			curs = selectLastViewedChannelId();
			break;
		}
		case FAVORITES_MATCH: {
			curs = selectFavoritesChannelIds(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case SUBSCRIBED_CHANNELS_MATCH: {
			curs = selectSubscribedChannelIds(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case CHANNEL_STRUCT_MATCH: {
			curs = selectChannelStruct(null, selection);
			break;
		}
		case EPG_PROGRAM_REQUESTS_MATCH: {
			curs = selectEPGProgramRequests(projection, selection, selectionArgs, sortOrder);
			break;
		}
		case CHANNEL_STRUCT_ROW_MATCH: {
			String lastPathSegment = uri.getLastPathSegment();
			curs = selectChannelStruct(lastPathSegment, null);
			break;
		}
		case PROGRAMS_STRUCT_EPG_MATCH: {

			// Segment 0 is the path itself, segment 1 the start time and optional segment 2 the
			// end time. For example programsOnlyStructEpg/1000 ends at 1000+604800=605800, while
			// programsOnlyStructEpg/1000/2000 ends at 2000.
			List<String> pathSegments = uri.getPathSegments();
			if (pathSegments.size() > 1) {
				long startTime = Long.parseLong(pathSegments.get(1));
				long endTime = startTime + EPG_INTERVAL;

				if (pathSegments.size() == 3) {
					endTime = Long.parseLong(pathSegments.get(2));
				}
				if (projection == null) {
					curs = selectProgramsForEPG(startTime, endTime, PROJECTION_ALL, selection);
				} else {
					// An empty prefix makes this a plain copy of the requested columns.
					String[] futureColumns = computeStructProjection(projection, "");
					curs = selectProgramsForEPG(startTime, endTime, TextUtils.join(", ", futureColumns), selection);
				}
			} else {
				// Without a time segment, the request reads the program snapshot directly with the
				// caller's arguments and sort order.
				curs = selectProgramsWithPVR(projection, selection, selectionArgs, sortOrder);
			}
			break;
		}
		case CHANNEL_STRUCT_NOW_TIME_MATCH: {
			String lastPathSegment = uri.getLastPathSegment();
			if (projection == null) {
				// EPG.* is used because the now query wraps its union under the alias EPG.
				curs = selectStructForNowAndUpcoming(Long.parseLong(lastPathSegment), SQL_QUERY_FOR_NOW,
						STRUCT_TABLE_PREFIX + FIELD_SEP + PROJECTION_ALL, selection);
			} else {
				// Each requested column gains the EPG. prefix, so x becomes EPG.x.
				String[] futureColumns = computeStructProjection(projection, STRUCT_TABLE_PREFIX + ".");
				curs = selectStructForNowAndUpcoming(Long.parseLong(lastPathSegment), SQL_QUERY_FOR_NOW,
						TextUtils.join(", ", futureColumns), selection);
			}
			break;
		}
		case CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH: {
			String lastPathSegment = uri.getLastPathSegment();
			if (projection == null) {
				curs = selectStructForNowAndUpcoming(Long.parseLong(lastPathSegment),
						SQL_QUERY_FOR_NOW_AND_UPCOMING, STRUCT_TABLE_PREFIX + FIELD_SEP + PROJECTION_ALL, selection);
			} else {
				String[] futureColumns = computeStructProjection(projection, STRUCT_TABLE_PREFIX + ".");
				curs = selectStructForNowAndUpcoming(Long.parseLong(lastPathSegment),
						SQL_QUERY_FOR_NOW_AND_UPCOMING, TextUtils.join(", ", futureColumns), selection);
			}
			break;
		}
		}
		return curs;
	}

	/**
	 * Register uri matcher.
	 */
	protected void registerUriMatcher() {
		// Every pattern is bound to sAuthority, so this must run after onCreate sets that field.
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(sAuthority, PROGRAM_PATH, PROGRAM_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_PATH, CHANNEL_MATCH);
		mUriMatcher.addURI(sAuthority, STREAM_PATH, STREAM_MATCH);
		// /# adds one segment of digits; the handlers read that id back with getLastPathSegment.
		mUriMatcher.addURI(sAuthority, STREAM_PATH + ITEM_MARKER, STREAM_ROW_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_PATH, CHANNEL_STRUCT_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_PATH + ITEM_MARKER, CHANNEL_STRUCT_ROW_MATCH);
		// channel/ids is a two-segment path, so it does not clash with the one-segment channel
		// path.
		mUriMatcher.addURI(sAuthority, CHANNEL_ID_LIST_PATH, CHANNEL_ID_LIST_MATCH);
		mUriMatcher.addURI(sAuthority, LASTVIEWED_PATH, LASTVIEWED_MATCH);
		mUriMatcher.addURI(sAuthority, FAVORITES_PATH, FAVORITES_MATCH);
		mUriMatcher.addURI(sAuthority, SUBSCRIBED_CHANNELS_PATH, SUBSCRIBED_CHANNELS_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH + ITEM_MARKER,
				CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_NOW_TIME_PATH + ITEM_MARKER, CHANNEL_STRUCT_NOW_TIME_MATCH);
		mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_PATH, CHANNEL_STRUCT_EPG_MATCH);
		// One code covers zero, one or two numeric segments; query tells them apart by counting
		// path segments.
		mUriMatcher.addURI(sAuthority, PROGRAMS_STRUCT_EPG_PATH, PROGRAMS_STRUCT_EPG_MATCH);
		mUriMatcher.addURI(sAuthority, PROGRAMS_STRUCT_EPG_PATH + ITEM_MARKER, PROGRAMS_STRUCT_EPG_MATCH);
		mUriMatcher.addURI(sAuthority, PROGRAMS_STRUCT_EPG_PATH + ITEM_MARKER + ITEM_MARKER,
				PROGRAMS_STRUCT_EPG_MATCH);
		mUriMatcher.addURI(sAuthority, PROGRAM_GAPS_PATH, PROGRAM_GAPS_MATCH);
		mUriMatcher.addURI(sAuthority, PVR_RECORDINGS_PATH, PVR_RECORDINGS_MATCH);
		mUriMatcher.addURI(sAuthority, PROGRAM_MINMAX_END_TIME_PATH, PROGRAM_MINMAX_END_TIME_MATCH);
		mUriMatcher.addURI(sAuthority, IMAGES_PATH, IMAGES_MATCH);
		mUriMatcher.addURI(sAuthority, EPG_PROGRAM_REQUESTS_PATH, EPG_PROGRAM_REQUESTS_MATCH);
		mUriMatcher.addURI(sAuthority, EPG_PROGRAMS_VIEW_PATH, EPG_PROGRAMS_VIEW_MATCH);
		mUriMatcher.addURI(sAuthority, EPG_CHANNELS_VIEW_PATH, EPG_CHANNELS_VIEW_MATCH);
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Codes without a case return 0 and change nothing.
		int resInt = 0;
		switch (mUriMatcher.match(uri)) {
		case PROGRAM_MATCH: {
			resInt = mDatabase.update("program", values, selection, selectionArgs);
			break;
		}
		case CHANNEL_MATCH: {
			resInt = mDatabase.update("channel", values, selection, selectionArgs);
			break;
		}
		case STREAM_MATCH: {
			resInt = mDatabase.update("streams", values, selection, selectionArgs);
			break;
		}
		case EPG_PROGRAM_REQUESTS_MATCH: {
			resInt = mDatabase.update("epg_program_requests", values, selection, selectionArgs);
			break;
		}
		// The snapshot URIs ignore values and selection. An update rebuilds the table and reports
		// 1 on success and 0 on failure.
		case EPG_PROGRAMS_VIEW_MATCH: {
			if (createEPGProgramsView(mDatabase)) {
				resInt = 1;
			}
			break;
		}
		case EPG_CHANNELS_VIEW_MATCH: {
			if (createEPGChannelsView(mDatabase)) {
				resInt = 1;
			}
			break;
		}
		}

		return resInt;
	}
}
