/*
 * Serves a local SQLite electronic programme guide as an Android ContentProvider: channels,
 * programs, streams, favorites, subscribed channel ids, the last viewed channel, PVR recordings
 * and analytics rows. onCreate derives the authority from the package name, opens a writable
 * database, builds the static SQL tails and the compiled program insert, and then registers the
 * URI matcher. Every insert, query, update, delete and getType call matches the URI to an integer
 * code and dispatches to a private helper that runs against mDatabase. The structured "now", "now
 * and upcoming" and EPG queries prepend "SELECT " plus a projection to a prebuilt FROM clause and
 * bind time arguments. That only works after onCreate has opened the database and built those
 * strings.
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

import com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance holds one open SQLiteDatabase and one compiled insert statement. The authority and
 * the prebuilt SQL strings are static and are rewritten whenever an instance opens its database.
 */
public class DBProvider extends ContentProvider
{

    private static final String STRUCT_CHANNEL_PREFIX="CHANNEL";

    /**
     * Used to build "PROGRAM.*" in the now-and-upcoming query, which selects every column of the
     * derived table that the query itself aliases PROGRAM.
     */
    private static final String STRUCT_PROGRAM_PREFIX="PROGRAM";

    /**
     * Alias of the outermost derived table in the now, now-and-upcoming and EPG queries. Because
     * of it, query() prefixes caller columns with "EPG." (for example "EPG.mode") and falls back
     * to "EPG.*" when the projection is null.
     */
    private static final String STRUCT_TABLE_PREFIX="EPG";

    public static final String PROVIDER_NAME="EPGProvider";

    /**
     * Set in onCreate, not at class load, so it is null until a provider instance has been
     * created. The matcher and getType read it.
     */
    public static String sAuthority;

    /**
     * URI path segments under sAuthority. registerUriMatcher maps each one to a match code, and
     * getType reuses them in the MIME subtype.
     */
    public static final String PROGRAM_PATH="program";

    public static final String CHANNEL_PATH="channel";

    public static final String STREAM_PATH="stream";

    public static final String CHANNEL_STRUCT_PATH="channelStruct";

    /**
     * Registered with one trailing numeric time segment, as in channelStructNowUpcomingTime/1000.
     * The same applies to the now-time path below.
     */
    public static final String CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH="channelStructNowUpcomingTime";

    public static final String CHANNEL_STRUCT_NOW_TIME_PATH="channelStructNowTime";

    /**
     * Accepts one or two numeric segments: a start time and an optional explicit end time. Without
     * the second segment the end is the start plus EPG_INTERVAL.
     */
    public static final String CHANNEL_STRUCT_EPG_TIME_PATH="channelStructEpgTime";

    /**
     * Registered without time segments. Its rows carry channel columns only, so no time arguments
     * are bound.
     */
    public static final String CHANNEL_STRUCT_EPG_CHANNELS_PATH="channelsOnlyStructEpg";

    public static final String CHANNEL_STRUCT_EPG_PROGRAMS_PATH="programsOnlyStructEpg";

    /**
     * Has two segments, so it is registered and matched as its own path rather than as a row under
     * "channel".
     */
    public static final String CHANNEL_ID_LIST_PATH="channel/ids";

    public static final String LASTVIEWED_PATH="lastViewed";

    public static final String FAVORITES_PATH="favorites";

    public static final String SUBSCRIBED_CHANNELS_PATH="subscribedChannels";

    public static final String PROGRAM_GAPS_PATH="program_gaps";

    public static final String ANALYTICS_PATH="analytics";

    public static final String PVR_RECORDINGS_PATH="pvr_recordings";

    public static final String PROGRAM_MINMAX_END_TIME_PATH="programMinMaxEndTime";

    /**
     * SQL star projection, used when a caller passes a null projection to a struct query.
     */
    private static final String PROJECTION_ALL="*";

    /**
     * 60*60*24*7 = 604800. query() adds it to the start time parsed from the URI, so it must be in
     * the same unit as the stored start_time and end_time values. For example, a start of 1000
     * gives a default end of 605800.
     */
    protected static final int EPG_INTERVAL=60*60*24*7;//7 DAYS

    /**
     * Column positions that cursor readers can use. They only hold while the column lists produced
     * by LiveChannelTable and LiveProgramTable keep their present lengths.
     */
    public static final int EPG_CHANNEL_MODE_FIELD_INDEX=11;
    public static final int EPG_STRUCT_CHANNEL_MODE_FIELD_INDEX=25;

    public static final int EPG_PROGRAM_PVR_STATE_FIELD_INDEX=14;
    public static final int EPG_STRUCT_PVR_STATE_FIELD_INDEX=27;
    /**
     * Evaluates to 26. The struct select lists emit mode, then sort, then pvr_state, which is why
     * 25, 26 and 27 are consecutive.
     */
    public static final int EPG_STRUCT_SORT_FIELD_INDEX=EPG_STRUCT_CHANNEL_MODE_FIELD_INDEX+1;
    /**
     * Aliases of the computed columns that the channel and struct queries add after the table
     * columns.
     */
    public static final String PVR_STATE_FIELD="pvr_state";
    public static final String CHANNEL_MODE_FIELD="mode";

    public static final String SORT_FIELD="sort";

    /**
     * Stays null if getWritableDatabase throws in onCreate. In that case every dispatch method
     * would fail on first use.
     */
    protected SQLiteDatabase mDatabase;

    /**
     * Integer codes returned by mUriMatcher.match. Each path gets one code, except the EPG time
     * and EPG programs codes, which are each registered for both the one-segment and the
     * two-segment path.
     */
    private static final int PROGRAM_MATCH=1;

    private static final int CHANNEL_MATCH=3;

    private static final int STREAM_MATCH=5;

    private static final int STREAM_ROW_MATCH=6;

    private static final int CHANNEL_STRUCT_MATCH=7;

    private static final int CHANNEL_STRUCT_ROW_MATCH=8;

    private static final int CHANNEL_ID_LIST_MATCH=9;

    private static final int LASTVIEWED_MATCH=10;

    private static final int FAVORITES_MATCH=11;

    private static final int SUBSCRIBED_CHANNELS_MATCH=12;

    private static final int CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH=13;

    private static final int CHANNEL_STRUCT_EPG_TIME_MATCH=14;

    private static final int CHANNEL_STRUCT_EPG_CHANNELS_MATCH=15;

    private static final int CHANNEL_STRUCT_EPG_PROGRAMS_MATCH=16;

    private static final int CHANNEL_STRUCT_NOW_TIME_MATCH=17;

    private static final int PROGRAM_GAPS_MATCH=18;

    private static final int PVR_RECORDINGS_MATCH=19;

    public static final int PROGRAM_MINMAX_END_TIME_MATCH=20;

    public static final int ANALYTICS_MATCH=21;

    /**
     * FROM-clause tails built once by createStaticQueries. Callers concatenate "SELECT " plus a
     * projection in front of them and bind positional time arguments.
     */
    private static String SQL_QUERY_FOR_EPG=null;

    private static String SQL_QUERY_FOR_EPG_CHANNELS=null;

    private static String SQL_QUERY_FOR_EPG_PROGRAMS=null;

    private static String SQL_QUERY_FOR_NOW;

    private static String SQL_QUERY_FOR_NOW_AND_UPCOMING;

    public static final String FIELD_SEP=".";

    public static final String FIELD_SEP_SUBSTITUTION="_";

    public static final String URI_PATH_SEP="/";

    private static final String ORDER_ASC=" ASC";

    /**
     * String.format("%014d",0) yields fourteen zeros. Each becomes "?," and a final "?" is
     * appended, giving 15 placeholders in column order for a positional INSERT OR REPLACE into
     * program.
     */
    public static final String INSERT_QUERY_PROGRAM="INSERT OR REPLACE INTO program VALUES ("+String.format("%014d",0).replace("0","?,")+"?)";

    public static final String INSERT_QUERY_KEY="INSERT_QUERY";

    /**
     * A "#" in a UriMatcher pattern matches one numeric segment. So stream/# matches stream/42,
     * and a doubled marker matches two numbers, such as channelStructEpgTime/1000/2000.
     */
    private static final String ITEM_MARKER=URI_PATH_SEP+"#";

    private UriMatcher mUriMatcher;

    private DatabaseHelper mDbHelper;

    /**
     * Compiled once in createStaticQueries and reused for every row of a program bulkInsert.
     * Bindings are cleared between rows so that values do not carry over.
     */
    private SQLiteStatement mInsertProgramStatement;

    /**
     * MIME prefixes used by getType. The dir prefix marks multi-row results and the item prefix
     * marks single-row ones.
     */
    private static final String VND_ANDROID_CURSOR_DIR="vnd.android.cursor.dir/";

    private static final String VND_ANDROID_CURSOR_ITEM="vnd.android.cursor.item/";

    /**
     * Prefixes every requested column, e.g. {"channel__id","mode"} with "EPG." becomes
     * {"EPG.channel__id","EPG.mode"}. The input array must be non-null; callers handle the null
     * projection themselves by using a star column instead.
     */
    private String[] computeStructProjection(String[] projections,String prefix)
    {
        String[] res=new String[projections.length];
        System.arraycopy(projections,0,res,0,projections.length);
        for(int i=0;i<res.length;i++)
        {
            res[i]=prefix+projections[i];
        }
        return res;
    }

    /**
     * Initialisation order matters: the authority must exist before the matcher registers paths,
     * and the static queries need an open database. Returns false when the database could not be
     * opened, though the matcher is still registered.
     */
    @Override
    public boolean onCreate() {
        // Example: for package com.example.app the authority becomes
        // com.example.app.database.dbprovider. The class name is lowercased with Locale.US so the
        // result does not depend on the device locale.
        sAuthority=getContext().getApplicationContext().getPackageName()+".database"+FIELD_SEP+DBProvider.class.getSimpleName().toLowerCase(Locale.US);
        boolean success=true;
        mDbHelper = new DatabaseHelper(getContext());
        try
        {
            // Opening may create or upgrade the schema through DatabaseHelper. Any exception is
            // swallowed and reported only through the false return value.
            mDatabase = mDbHelper.getWritableDatabase();
        }
        catch(Exception e)
        {
            success=false;
        }
        // Compiling the insert statement needs an open database, so the queries and the statement
        // are skipped when opening failed.
        if(success)
        {
            createStaticQueries();
        }
        registerUriMatcher();
        return success;
    }

    /**
     * Runs every operation inside one non-exclusive transaction, with SQLite durability relaxed
     * for the duration. Returns one result per operation, in the same order.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
        // synchronous=OFF stops SQLite from waiting on disk syncs, which speeds up large batches.
        // The finally block restores NORMAL even if an operation throws.
        mDatabase.execSQL("PRAGMA synchronous=OFF");
        mDatabase.beginTransactionNonExclusive();
        try {
            for(int i = 0; i < numOperations; i++) {
                // Each operation receives the results produced so far, so back-references to
                // earlier inserts can resolve their ids.
                results[i] = operations.get(i).apply(this, results, i);
                // If another thread is waiting, this commits the work done so far and starts a new
                // transaction. A later failure then rolls back only the operations applied after
                // the last yield.
                mDatabase.yieldIfContendedSafely();
            }

            // Reached only when no operation threw. Otherwise endTransaction rolls back the
            // uncommitted part and the exception propagates to the caller.
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
            mDatabase.execSQL("PRAGMA synchronous=NORMAL");
        }

        return results;
    }

    /**
     * Only program URIs use the fast path: a precompiled INSERT OR REPLACE inside one transaction.
     * Any other URI falls back to ContentProvider's default, which calls insert once per value.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int ret;
        switch (mUriMatcher.match(uri))
        {
            // For program rows, a row whose key already exists is replaced rather than rejected,
            // because the statement is INSERT OR REPLACE.
            case PROGRAM_MATCH:
                mDatabase.execSQL("PRAGMA synchronous=OFF");
                mDatabase.beginTransactionNonExclusive();
                try
                {
                    for(ContentValues contentValue : values) {
                        try
                        {
                            // The statement is shared across rows, so stale bindings from the
                            // previous row are removed before LiveProgramTable.applyBindings fills
                            // it from the current values.
                            mInsertProgramStatement.clearBindings();
                            LiveProgramTable.applyBindings(mInsertProgramStatement, contentValue);
                            mInsertProgramStatement.executeInsert();
                        }
                        catch(SQLException e)
                        {
                            // rows that fail to insert are skipped
                        }
                    }
                    // The transaction commits even when some rows were skipped by the catch above,
                    // so every row that inserted successfully is kept.
                    mDatabase.setTransactionSuccessful();
                }
                finally
                {
                    mDatabase.endTransaction();
                    mDatabase.execSQL("PRAGMA synchronous=NORMAL");
                }
                // The count is the number of values supplied, not the number stored. For example,
                // 10 values with 2 failed rows still returns 10.
                ret = values.length;
                break;

            default:
                ret = super.bulkInsert(uri, values);
        }

        return ret;
    }

    /**
     * Each table-specific helper returns -1 when nothing matched, instead of 0. The favorites and
     * subscribed cases always report 0 because the deleteTable result is not captured, and
     * unmatched URIs also return 0.
     */
    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        int rowsDeleted=0;
        switch (mUriMatcher.match(uri))
        {
            case STREAM_MATCH:
                rowsDeleted = deleteStream(selection, selectionArgs);
                break;

            case STREAM_ROW_MATCH:
                // The row id is the numeric last segment that the stream/# pattern guarantees. It
                // is bound as an argument.
                rowsDeleted = deleteStreamByRowId(uri.getLastPathSegment());
                break;

            case PROGRAM_MATCH:
                rowsDeleted = deleteProgram(selection, selectionArgs);
                break;

            case CHANNEL_MATCH:
                rowsDeleted = deleteChannel(selection, selectionArgs);
                break;

            case FAVORITES_MATCH:
                // The selection and its arguments are ignored here. Removal is handed to
                // FavoriteLiveChannelIdsTable.deleteTable, and the subscribed case below behaves
                // the same way.
                FavoriteLiveChannelIdsTable.deleteTable(mDatabase);
                break;

            case SUBSCRIBED_CHANNELS_MATCH:
                SubscribedLiveChannelIdsTable.deleteTable(mDatabase);
                break;

            case PVR_RECORDINGS_MATCH:
                rowsDeleted = deletePVRRecordings(selection, selectionArgs);
                break;

            case ANALYTICS_MATCH:
                // Unlike the other helpers, this one receives the URI, but it deletes purely by
                // selection.
                rowsDeleted = deleteAnalytics(uri,selection, selectionArgs);
                break;
            default:
                break;
        }
        return rowsDeleted;
    }

    /**
     * Builds "<dir or item prefix>vnd.<authority>.<path>", e.g.
     * vnd.android.cursor.dir/vnd.<authority>.program for the program URI. Returns null for any URI
     * the matcher does not know.
     */
    @Override
    public String getType(Uri uri) {
        StringBuilder builder=new StringBuilder();
        String typeId=null;
        switch (mUriMatcher.match(uri))
        {
            case PROGRAM_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(PROGRAM_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_PATH);
                typeId=builder.toString();
                break;

            case STREAM_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(STREAM_PATH);
                typeId=builder.toString();
                break;

            // A single stream row (stream/#) is the only row pattern here reported with the item
            // prefix.
            case STREAM_ROW_MATCH:
                builder.append(VND_ANDROID_CURSOR_ITEM).append("vnd.").append(sAuthority).append(".").append(STREAM_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_PATH);
                typeId=builder.toString();
                break;

            // The channelStruct/# row pattern still reports a dir type, because the join can
            // return one row per program of that channel.
            case CHANNEL_STRUCT_ROW_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_NOW_TIME_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_NOW_TIME_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_EPG_TIME_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_EPG_TIME_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_EPG_CHANNELS_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_EPG_CHANNELS_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_STRUCT_EPG_PROGRAMS_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_STRUCT_EPG_PROGRAMS_PATH);
                typeId=builder.toString();
                break;

            case CHANNEL_ID_LIST_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(CHANNEL_ID_LIST_PATH);
                typeId=builder.toString();
                break;

            // lastViewed reports the item prefix even though it is not a row-id URI.
            case LASTVIEWED_MATCH:
                builder.append(VND_ANDROID_CURSOR_ITEM).append("vnd.").append(sAuthority).append(".").append(LASTVIEWED_PATH);
                typeId=builder.toString();
                break;

            case FAVORITES_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(FAVORITES_PATH);
                typeId=builder.toString();
                break;

            case SUBSCRIBED_CHANNELS_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(SUBSCRIBED_CHANNELS_PATH);
                typeId=builder.toString();
                break;

            // Program gaps share the program type string rather than one of their own.
            case PROGRAM_GAPS_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(PROGRAM_PATH);
                typeId=builder.toString();
                break;

            case ANALYTICS_MATCH:
                // Same format as the other branches, built by plain concatenation instead of the
                // builder.
                typeId=VND_ANDROID_CURSOR_DIR + "vnd." + sAuthority + "." + ANALYTICS_PATH;
                break;

            case PVR_RECORDINGS_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(PVR_RECORDINGS_PATH);
                typeId=builder.toString();
                break;

            case PROGRAM_MINMAX_END_TIME_MATCH:
                builder.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(PROGRAM_MINMAX_END_TIME_PATH);
                typeId=builder.toString();
                break;

            default:
        }
        return typeId;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item=null;

        long rowId=-1;
        switch (mUriMatcher.match(uri))
        {
            case STREAM_MATCH:
                rowId=insertStream(values);
                break;

            case PROGRAM_MATCH:
                rowId=insertProgram(values);
                break;

            case CHANNEL_MATCH:
                rowId=insertChannel(values);
                break;

            case LASTVIEWED_MATCH:
                rowId=setLastViewedChannel(values);
                break;

            case FAVORITES_MATCH:
                rowId=insertFavoriteChannel(values);
                break;

            case SUBSCRIBED_CHANNELS_MATCH:
                rowId=insertUserChannel(values);
                break;

            case PVR_RECORDINGS_MATCH:
                rowId=insertPVRRecordings(values);
                break;

            // Analytics builds its own result URI and leaves rowId at -1, so the generic URI
            // building below does not overwrite it.
            case ANALYTICS_MATCH:
                item=insertAnalytics(uri, values);
                break;
            default:
        }

        // insertWithOnConflict returns -1 on error, which leaves item null.
        if(rowId!=-1&&item==null)
        {
            item= Uri.parse(uri +URI_PATH_SEP+rowId);
        }

        return item;
    }

    /**
     * Dispatches reads by URI. For the struct paths, the numeric segments supply the times and the
     * projection is rewritten to match the outer EPG alias. Returns null for unmatched URIs.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder)
    {
        Cursor c=null;
        switch (mUriMatcher.match(uri))
        {
            case STREAM_MATCH:
                c= selectStream(projection, selection, selectionArgs, sortOrder);
                break;

            case STREAM_ROW_MATCH:
                c=selectStreamByRowId(uri.getLastPathSegment());
                break;

            case PROGRAM_MATCH:
                c= selectProgram(projection, selection, selectionArgs, sortOrder);
                break;

            case CHANNEL_MATCH:
                c= selectChannel(projection, selection, selectionArgs, sortOrder);
                break;

            case CHANNEL_STRUCT_MATCH:
                // The projection is ignored. The selection is spliced into the SQL text and no
                // arguments are bound, so it must not contain "?" placeholders.
                c=selectChannelStruct(null, selection);
                break;

            case CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH:
                // The # pattern ensures the last segment is digits, so parseLong succeeds unless
                // the value exceeds the long range.
                if(projection==null)
                {
                    c= selectChannelStructForNowAndUpcoming(Long.parseLong(uri.getLastPathSegment()),  STRUCT_TABLE_PREFIX+FIELD_SEP+PROJECTION_ALL);
                }
                else
                {
                    String[] joinProjections=computeStructProjection(projection,STRUCT_TABLE_PREFIX+FIELD_SEP);
                    c=selectChannelStructForNowAndUpcoming(Long.parseLong(uri.getLastPathSegment()), TextUtils.join(", ", joinProjections));
                }
                break;

            case CHANNEL_STRUCT_NOW_TIME_MATCH:
                if(projection==null)
                {
                    c= selectChannelStructForNow(Long.parseLong(uri.getLastPathSegment()),  STRUCT_TABLE_PREFIX+FIELD_SEP+PROJECTION_ALL);
                }
                else
                {
                    String[] joinProjections=computeStructProjection(projection,STRUCT_TABLE_PREFIX+FIELD_SEP);
                    c=selectChannelStructForNow(Long.parseLong(uri.getLastPathSegment()), TextUtils.join(", ", joinProjections));
                }
                break;

            case CHANNEL_STRUCT_ROW_MATCH:
                c=selectChannelStruct(uri.getLastPathSegment(), null);
                break;

            case CHANNEL_STRUCT_EPG_TIME_MATCH:
            case CHANNEL_STRUCT_EPG_PROGRAMS_MATCH:
                // Segments are [path, start] or [path, start, end], which is why index 1 is the
                // start time and index 2, when present, is the end.
                List<String> pathSegments=      uri.getPathSegments();
                long start_dateTime=Long.parseLong(pathSegments.get(1));
                // Default window: a start of 1000 with no third segment queries 1000 to 605800.
                long end_dateTime=start_dateTime+EPG_INTERVAL;
                if (pathSegments.size()==3){
                    end_dateTime=Long.parseLong(pathSegments.get(2));
                }
                if(projection==null)
                {
                    // Both match codes share the time parsing above, so the code matches the URI
                    // again here to choose between the channel-plus-program query and the
                    // programs-only query.
                    switch (mUriMatcher.match(uri)){
                        case CHANNEL_STRUCT_EPG_TIME_MATCH:
                            c= selectChannelStructForEPG(start_dateTime,end_dateTime, STRUCT_TABLE_PREFIX+FIELD_SEP+PROJECTION_ALL);
                            break;
                        case CHANNEL_STRUCT_EPG_PROGRAMS_MATCH:
                            // The programs-only query's outer table has no alias, so the bare star
                            // is used here instead of "EPG.*". The selection is passed as the
                            // channel filter that replaces ?0.
                            c= selectProgramsForEPG(start_dateTime,end_dateTime, PROJECTION_ALL,selection);
                            break;
                    }
                }
                else
                {
                    switch (mUriMatcher.match(uri)){
                        case CHANNEL_STRUCT_EPG_TIME_MATCH:
                            String[] joinProjections=computeStructProjection(projection,STRUCT_TABLE_PREFIX+FIELD_SEP);
                            c=selectChannelStructForEPG(start_dateTime,end_dateTime, TextUtils.join(", ", joinProjections));
                            break;
                        case CHANNEL_STRUCT_EPG_PROGRAMS_MATCH:
                            // An empty prefix leaves the columns unchanged; the array is only
                            // copied so it can be joined.
                            joinProjections=computeStructProjection(projection,"");
                            c=selectProgramsForEPG(start_dateTime,end_dateTime, TextUtils.join(", ", joinProjections),selection);
                            break;
                    }
                }
                break;

            case CHANNEL_STRUCT_EPG_CHANNELS_MATCH:

                if(projection==null)
                {
                    // This query takes no time segments and binds no arguments.
                    c= selectChannelStructForEPGChannelsOnly(STRUCT_TABLE_PREFIX+FIELD_SEP+PROJECTION_ALL);
                }
                else
                {
                    String[] joinProjections=computeStructProjection(projection,STRUCT_TABLE_PREFIX+FIELD_SEP);
                    c=selectChannelStructForEPGChannelsOnly(TextUtils.join(", ", joinProjections));
                }
                break;

            case CHANNEL_ID_LIST_MATCH:
                // The selection becomes a WHERE clause and selectionArgs are bound to its
                // placeholders.
                c=selectChannelIds(selection, selectionArgs);
                break;

            case LASTVIEWED_MATCH:
                c=selectLastViewedChannelId();
                break;

            case FAVORITES_MATCH:
                c=selectFavoritesChannelIds(projection, selection, selectionArgs, sortOrder);
                break;

            case SUBSCRIBED_CHANNELS_MATCH:
                c=selectSubscribedChannelIds(projection, selection, selectionArgs, sortOrder);
                break;

            case PROGRAM_GAPS_MATCH:
                // Ignores the projection, selection and sort order; the gap query has a fixed
                // shape.
                c = retrieveProgramGaps();
                break;

            case ANALYTICS_MATCH:
                c = queryAnalytics(uri, projection, selection, selectionArgs, sortOrder);
                break;

            case PVR_RECORDINGS_MATCH:
                c = selectPVRRecordings(projection, selection, selectionArgs, sortOrder);
                break;

            case PROGRAM_MINMAX_END_TIME_MATCH:
                // Returns a single row with a single column, which is NULL when the program table
                // is empty.
                c = selectMinOfMaxEndTimesProgram();
                break;

            default:
        }
        return c;
    }

    /**
     * Ordering defaults to _datetime ascending when sort is null or empty.
     */
    private Cursor queryAnalytics(Uri uri,String[] projection, String selection,
                              String[] selectionArgs, String sort) {
        String orderBy=sort==null||sort.equals("")?"_datetime"+ORDER_ASC:sort;
        return mDatabase.query("analytics", projection, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns programs whose start is not any program's end (excluding the per-channel earliest
     * starts), united with programs whose end is not any program's start (excluding the
     * per-channel latest ends). Example: programs 10-20, 20-30 and 40-50 yield 20-30 (its end 30
     * is no start) and 40-50 (its start 40 is no end), which bracket the 30-40 gap.
     */
    private Cursor retrieveProgramGaps()
    {
        StringBuilder query=new StringBuilder();

        //SOLO GAPS DL INICIO
        query.append("SELECT channel_id,start_time,end_time FROM program")
                .append(" WHERE start_time NOT IN (SELECT end_time FROM program)")
                .append(" AND start_time NOT IN ( SELECT MIN(start_time) FROM program GROUP BY channel_id)");

        //SOLO GAPS DL FINAL.
        query.append(" UNION ")
                .append("SELECT channel_id,start_time,end_time FROM program")
                .append(" WHERE end_time NOT IN (SELECT start_time FROM program)")
                .append(" AND end_time NOT IN ( SELECT MAX(end_time) FROM program GROUP BY channel_id)");

        // The UNION removes a program that appears in both halves. The ordering puts the two sides
        // of each gap next to each other within a channel.
        query.append(" ORDER BY channel_id,start_time");

        return mDatabase.rawQuery(query.toString(), null);
    }

    /**
     * DISTINCT collapses any repeated ids into a single row each.
     */
    private Cursor selectLastViewedChannelId()
    {
        StringBuilder query=new StringBuilder();
        query.append("SELECT DISTINCT _id")
                .append(" FROM lastviewedchannel");
        return mDatabase.rawQuery(query.toString(), null);
    }

    /**
     * Takes each channel's latest end time and returns the smallest of them, i.e. when the first
     * channel runs out of guide data. Example: channel A ends at 500 and channel B at 300, so the
     * result is 300.
     */
    private Cursor selectMinOfMaxEndTimesProgram()
    {
        StringBuilder query= new StringBuilder();
        query.append("SELECT MIN(M) FROM (SELECT MAX(")
                .append("program.end_time")
                .append(") AS M FROM program")
                .append(" GROUP BY ")
                .append("program.channel_id")
                .append(")");

        return mDatabase.rawQuery(query.toString(),null);
    }

    private Cursor selectChannelIds(String selection,String[] selectionArgs)
    {
        StringBuilder query=new StringBuilder();
        // A null selection drops the WHERE clause entirely, so every channel id is returned in
        // ascending order.
        query.append("SELECT DISTINCT _id")
                .append(" FROM channel")
                .append(selection!=null?" WHERE "+selection:"")
                .append(" ORDER BY _id").append(ORDER_ASC);
        return mDatabase.rawQuery(query.toString(), selectionArgs);
    }

    /**
     * Joins each channel to its programs and appends mode, a constant sort of 0 and pvr_state. The
     * channel id comes from the numeric URI segment and the selection is spliced in as an extra
     * AND term; no arguments are bound.
     */
    private Cursor selectChannelStruct(String channel_id,String selection)
    {
        StringBuilder  query=new StringBuilder();
        query.append("SELECT ");
        query.append(LiveChannelTable.getAllColumnsSelect()).append(" ,")
                .append(LiveProgramTable.getAllColumnsSelect());
        // SQLite's "IN tablename" form tests membership against the table's single column. The
        // CASE branches are checked in order: subscribed, active and playback gives SUBSCRIBED;
        // active but not subscribed gives NON_SUBSCRIBED; subscribed and active without playback
        // gives PVR; anything else gives NONE.
        query.append(", CASE WHEN channel._id IN subscribedChannel AND channel.is_active=1  AND channel.is_playback=1 THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.SUBSCRIBED))
                .append("\" WHEN channel._id NOT IN subscribedChannel AND channel.is_active=1  THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.NON_SUBSCRIBED))
                .append("\" WHEN channel._id IN subscribedChannel AND channel.is_active=1  AND channel.is_playback=0 THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.PVR))
                .append("\" ELSE \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.NONE))
                .append("\" END  AS ").append(CHANNEL_MODE_FIELD).append(",0 AS ").append(SORT_FIELD);

        // Correlated per program row. It yields NULL when no recording has that schedule id, and
        // the first matching row's state when there are several.
        String pvrStateQuery=new StringBuilder()
                .append(" (SELECT pvrrecording.recordingstate FROM pvrrecording")
                .append(" WHERE pvrrecording.schedule_id=program._id) ").toString();

        query.append(",").append(pvrStateQuery).append(" AS ").append(PVR_STATE_FIELD);
        query.append(" FROM channel,program WHERE channel._id=program.channel_id");
        if (channel_id!=null)
        {
            // Concatenated rather than bound. The channelStruct/# pattern restricts it to digits.
            query.append(" AND channel._id=").append(channel_id);
        }
        if(selection!=null)
        {
            query.append(" AND ").append(selection);
        }
        query.append(" ORDER BY channel._id").append(ORDER_ASC);

        return mDatabase.rawQuery(query.toString(), null);
    }

    /**
     * SQL_QUERY_FOR_NOW contains the now-window pair twice, once directly and once inside the
     * no-program branch, so it has four placeholders. All of them take the same time.
     */
    private Cursor selectChannelStructForNow(long start_dateTime,String projection)
    {
        String startTime=String.valueOf(start_dateTime);
        String[] args={startTime,startTime,startTime,startTime};
        return mDatabase.rawQuery("SELECT "+projection+SQL_QUERY_FOR_NOW,args);
    }

    /**
     * The now-and-upcoming tail has three parts with two placeholders each, giving six copies of
     * the same time.
     */
    private Cursor selectChannelStructForNowAndUpcoming(long start_dateTime,String projection)
    {
        String startTime=String.valueOf(start_dateTime);
        String[] args={startTime,startTime,startTime,startTime,startTime,startTime};
        return mDatabase.rawQuery("SELECT "+projection+SQL_QUERY_FOR_NOW_AND_UPCOMING,args);
    }

    /**
     * Each of the three mode sub-queries binds start, start for programs spanning the window
     * start, then start, end for programs inside the window. Repeated for the SUBSCRIBED, PVR and
     * NON_SUBSCRIBED groups in that order, this gives twelve arguments.
     */
    private Cursor selectChannelStructForEPG(long start_dateTime,long end_dateTime,String projection)
    {
        String startTime=String.valueOf(start_dateTime);
        String endTime=String.valueOf(end_dateTime);
        String[] args={startTime,startTime,startTime,endTime,startTime,startTime,startTime,endTime,startTime,startTime,startTime,endTime};
        return mDatabase.rawQuery("SELECT "+projection+SQL_QUERY_FOR_EPG,args);
    }

    private Cursor selectChannelStructForEPGChannelsOnly(String projection)
    {
        return mDatabase.rawQuery("SELECT "+projection+SQL_QUERY_FOR_EPG_CHANNELS,null);
    }

    /**
     * The selection must be a complete predicate tail for program.channel_id, for example " IN
     * (1,2,3)". It is textually substituted for both occurrences of ?0 before the four time
     * placeholders are bound.
     */
    private Cursor selectProgramsForEPG(long start_dateTime,long end_dateTime,String projection,String selection){
        String startTime=String.valueOf(start_dateTime);
        String endTime=String.valueOf(end_dateTime);
        String[] args={startTime,startTime,startTime,endTime};
        // With no selection, "NOT IN ()" is true for every channel in SQLite, so all channels'
        // programs are returned.
        String channelIn=selection==null?" NOT IN () ":selection;
        return mDatabase.rawQuery("SELECT "+projection+ SQL_QUERY_FOR_EPG_PROGRAMS.replace("?0",channelIn), args);
    }

    /**
     * Ordering defaults to recordingstate ascending when sort is null or empty.
     */
    private Cursor selectPVRRecordings(String[] columns, String selection,
                                          String[] selectionArgs, String sort){
        String orderBy=sort==null||sort.compareTo("")==0?"recordingstate"+ORDER_ASC:sort;
        return mDatabase.query("pvrrecording", columns, selection, selectionArgs, null, null, orderBy);
    }
    /**
     * Ordering defaults to _id ascending when sort is null or empty.
     */
    private Cursor selectProgram(String[] columns, String selection,
                            String[] selectionArgs, String sort) {
        String orderBy=sort==null||sort.compareTo("")==0?"_id"+ORDER_ASC:sort;
        return mDatabase.query("program", columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Adds a computed mode column to whatever columns are requested, using the same CASE order as
     * selectChannelStruct but over unqualified channel columns. The sort order is passed through
     * unchanged, so a null sort leaves the order to SQLite.
     */
    private Cursor selectChannel(String[] columns, String selection,
                                 String[] selectionArgs, String sort) {
        if(sort!=null&&sort.compareTo("")!=0)
        {
        }
        StringBuilder caseBuilder=new StringBuilder();
        caseBuilder.append("CASE WHEN _id IN subscribedChannel AND is_active=1 AND is_playback=1 THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.SUBSCRIBED))
                .append("\" WHEN _id NOT IN subscribedChannel AND is_active=1  THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.NON_SUBSCRIBED))
                .append("\" WHEN _id IN subscribedChannel AND is_active=1  AND is_playback=0 THEN \"")
                .append(String.valueOf(LiveChannel.LiveChannelMode.PVR))
                .append("\" ELSE \"").append(LiveChannel.LiveChannelMode.NONE).append("\" END  AS ")
                .append(CHANNEL_MODE_FIELD);

        // Example: columns {"_id","name"} becomes {"_id","name","CASE ... END AS mode"}. A null
        // projection becomes {"*", the CASE expression}.
        String[] finalColumns;
        if(columns==null)
        {
            finalColumns=new String[]{PROJECTION_ALL,caseBuilder.toString()};
        }
        else
        {
            finalColumns=new String[columns.length+1];
            int i=0;
            for (String item:columns)
            {
                finalColumns[i]=item;
                i++;
            }
            finalColumns[i]=caseBuilder.toString();
        }
        return mDatabase.query("channel", finalColumns, selection, selectionArgs, null, null, sort);
    }

    /**
     * Ordering defaults to _id ascending when sort is null or empty.
     */
    private Cursor selectFavoritesChannelIds(String[] columns, String selection,
                            String[] selectionArgs, String sort) {

        String orderBy=sort==null||sort.compareTo("")==0?"_id"+ORDER_ASC:sort;
        return mDatabase.query("favorites", columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * The sort is passed through as given, so null or empty means no ORDER BY.
     */
    private Cursor selectSubscribedChannelIds(String[] columns, String selection,
                                         String[] selectionArgs, String sort) {
        if(sort!=null&&sort.compareTo("")!=0)
        {
        }
        return mDatabase.query("subscribedChannel", columns, selection, selectionArgs, null, null, sort);
    }

    private Cursor selectStream(String[] columns, String selection,
                               String[] selectionArgs, String sort) {
        if(sort!=null&&sort.compareTo("")!=0)
        {
        }
        return mDatabase.query("streams", columns, selection, selectionArgs, null, null, sort);
    }

    /**
     * The insert helpers all use CONFLICT_REPLACE: a row whose unique key already exists is
     * deleted and the new one inserted. They return the new row id, or -1 on error.
     */
    private long insertFavoriteChannel(ContentValues values)
    {
        return mDatabase.insertWithOnConflict("favorites", null, values ,SQLiteDatabase.CONFLICT_REPLACE);
    }

    private long insertUserChannel(ContentValues values)
    {
        return mDatabase.insertWithOnConflict("subscribedChannel", null, values ,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the request URI with the new row id appended, or null when the insert fails.
     */
    private Uri insertAnalytics(Uri uri,ContentValues values)
    {
        Uri res=null;
        long rowId=mDatabase.insertWithOnConflict("analytics", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId!=-1)
        {
            res=Uri.parse(uri + URI_PATH_SEP + rowId);
        }
        return res;
    }

    private long insertProgram(ContentValues values)
    {

        return mDatabase.insertWithOnConflict("program", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private long insertChannel(ContentValues values)
    {
        return mDatabase.insertWithOnConflict("channel", null, values ,SQLiteDatabase.CONFLICT_REPLACE);
    }

    private long insertPVRRecordings(ContentValues values)
    {
        return mDatabase.insertWithOnConflict("pvrrecording", null, values,SQLiteDatabase.CONFLICT_REPLACE);
    }
    private long insertStream(ContentValues values)
    {
        return mDatabase.insertWithOnConflict("streams",null,values ,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Clears the table through LastViewedLiveChannelIdsTable.deleteTable before inserting, so the
     * new row replaces the previous entry rather than adding to it.
     */
    private long setLastViewedChannel(ContentValues values){
        LastViewedLiveChannelIdsTable.deleteTable(mDatabase);
        return mDatabase.insertWithOnConflict("lastviewedchannel",null,values ,SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The delete helpers map zero affected rows to -1. For example, a selection matching nothing
     * returns -1, and one matching 3 rows returns 3.
     */
    private int deleteAnalytics(Uri uri,String selection,String[] selectionArgs){
        int resultado=mDatabase.delete("analytics",
                selection,
                selectionArgs);
        return resultado==0?-1:resultado;
    }

    private int deletePVRRecordings(String selection,String[] selectionArgs){
        int resultado=mDatabase.delete("pvrrecording",selection,
                selectionArgs);
        return resultado==0?-1:resultado;
    }

    private int deleteProgram(String selection,String[] selectionArgs)
    {
        int resultado=mDatabase.delete("program",selection,
                selectionArgs);

        return resultado==0?-1:resultado;
    }

    /**
     * For each channel matching the selection, removes the programs and streams that carry the
     * same channel id and epg_version.
     */
    private void deleteProgramsAndStreamsByChannel(String selection,String[] selectionArgs)
    {
        // Uses selectChannel with a star projection and reads column 0 as the channel id and
        // column 1 as epg_version. This depends on the channel table's first two columns being in
        // that order.
        Cursor cursor = selectChannel(null, selection, selectionArgs, null);
        if (cursor!=null)
        {
            String channel_id;
            long epg_version;
            while (cursor.moveToNext())
            {
                channel_id=""+cursor.getInt(0);
                epg_version=cursor.getLong(1);
                // Each call binds both values, so programs of other epg versions for the same
                // channel are left in place.
                deleteProgram("channel_id=? AND epg_version=?",new String[]{channel_id,String.valueOf(epg_version)});
                deleteStream("channel_id=? AND epg_version=?",new String[]{channel_id,String.valueOf(epg_version)});
            }
            cursor.close();
        }
    }

    /**
     * The dependent programs and streams must be removed first, because that step reads the
     * channel rows that the delete below removes. Returns -1 when no channel row was deleted.
     */
    private int deleteChannel(String selection,String[] selectionArgs)
    {
        //Borra programs y streams
        deleteProgramsAndStreamsByChannel(selection,selectionArgs);
        int resultado=mDatabase.delete("channel",selection,
                selectionArgs);

        return resultado==0?-1:resultado;
    }

    /**
     * rowId is the numeric last URI segment, bound as an argument. Returns -1 when no stream had
     * that id.
     */
    private int deleteStreamByRowId(String rowId)
    {
        String[] selectionArgs={rowId};
        String selection="_id=?";
        int resultado=mDatabase.delete("streams", selection,selectionArgs);
        return resultado==0?-1:resultado;
    }

    private int deleteStream(String selection,String[] selectionArgs)
    {
        int resultado=mDatabase.delete("streams", selection,selectionArgs);
        return resultado==0?-1:resultado;
    }

    private Cursor selectStreamByRowId(String rowId)
    {
        String[] selectionArgs={rowId};
        String selection="_id=?";
        return mDatabase.query("streams", null, selection, selectionArgs, null, null, "_id"+ORDER_ASC);
    }

    private int updateAnalytics(Uri uri, ContentValues values, String selection,
                          String[] selectionArgs) {
        return mDatabase.update("analytics", values, selection, selectionArgs);
    }

    /**
     * Only stream, program, channel and analytics URIs are updatable. Each returns the SQLite
     * update count, and any other URI returns 0 without touching the database.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs)
    {
        int rowsAltered=0;
        switch (mUriMatcher.match(uri))
        {
            case STREAM_MATCH:
                rowsAltered = mDatabase.update("streams", values, selection, selectionArgs);
                break;

            case PROGRAM_MATCH:
                rowsAltered =  mDatabase.update("program", values, selection, selectionArgs);
                break;

            case CHANNEL_MATCH:
                rowsAltered =  mDatabase.update("channel", values, selection, selectionArgs);
                break;
            case ANALYTICS_MATCH:
                rowsAltered = updateAnalytics(uri, values, selection, selectionArgs);
                break;

            default:
        }
        return rowsAltered;
    }

    /**
     * Exposes the helper so tests can reach the same database the provider opened.
     */
    @VisibleForTesting
    public DatabaseHelper getDatabaseHelper() {
        return mDbHelper;
    }

    /**
     * The five SQL builders are static and touch no database state. Only the final compile
     * requires mDatabase to be open, which is why onCreate calls this method only after a
     * successful open.
     */
    protected void createStaticQueries()
    {
        SQL_QUERY_FOR_NOW=createNowQuery();
        SQL_QUERY_FOR_NOW_AND_UPCOMING=createNowUpcomingQuery();
        SQL_QUERY_FOR_EPG=createEPGQuery();
        SQL_QUERY_FOR_EPG_CHANNELS=createEPGChannelsQuery();
        SQL_QUERY_FOR_EPG_PROGRAMS=createEPGProgramsQuery();
        // Compilation fails immediately if INSERT_QUERY_PROGRAM's fifteen placeholders do not
        // match the program table's column count.
        mInsertProgramStatement=mDatabase.compileStatement(INSERT_QUERY_PROGRAM);
    }

    /**
     * The root is NO_MATCH, so unknown paths yield -1 and fall to the default branches. Because
     * "#" accepts digits only, a non-numeric time segment also fails to match, and query() then
     * returns null.
     */
    protected void registerUriMatcher() {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(sAuthority, PROGRAM_PATH, PROGRAM_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_PATH, CHANNEL_MATCH);
        mUriMatcher.addURI(sAuthority, STREAM_PATH, STREAM_MATCH);
        // The row variants sit beside their collection paths: stream matches STREAM_MATCH, while
        // stream/42 matches STREAM_ROW_MATCH.
        mUriMatcher.addURI(sAuthority, STREAM_PATH + ITEM_MARKER, STREAM_ROW_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_PATH, CHANNEL_STRUCT_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_PATH + ITEM_MARKER, CHANNEL_STRUCT_ROW_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_ID_LIST_PATH, CHANNEL_ID_LIST_MATCH);
        mUriMatcher.addURI(sAuthority, LASTVIEWED_PATH, LASTVIEWED_MATCH);
        mUriMatcher.addURI(sAuthority, FAVORITES_PATH, FAVORITES_MATCH);
        mUriMatcher.addURI(sAuthority, SUBSCRIBED_CHANNELS_PATH, SUBSCRIBED_CHANNELS_MATCH);


        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_NOW_UPCOMING_TIME_PATH + ITEM_MARKER, CHANNEL_STRUCT_NOW_UPCOMING_TIME_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_NOW_TIME_PATH + ITEM_MARKER, CHANNEL_STRUCT_NOW_TIME_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_TIME_PATH + ITEM_MARKER, CHANNEL_STRUCT_EPG_TIME_MATCH);
        // The two-number form supplies an explicit end time. query() detects it by having three
        // path segments.
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_TIME_PATH + ITEM_MARKER+ITEM_MARKER, CHANNEL_STRUCT_EPG_TIME_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_CHANNELS_PATH, CHANNEL_STRUCT_EPG_CHANNELS_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_PROGRAMS_PATH + ITEM_MARKER, CHANNEL_STRUCT_EPG_PROGRAMS_MATCH);
        mUriMatcher.addURI(sAuthority, CHANNEL_STRUCT_EPG_PROGRAMS_PATH + ITEM_MARKER+ ITEM_MARKER, CHANNEL_STRUCT_EPG_PROGRAMS_MATCH);

        mUriMatcher.addURI(sAuthority, PROGRAM_GAPS_PATH, PROGRAM_GAPS_MATCH);
        mUriMatcher.addURI(sAuthority, PVR_RECORDINGS_PATH, PVR_RECORDINGS_MATCH);
        mUriMatcher.addURI(sAuthority, PROGRAM_MINMAX_END_TIME_PATH, PROGRAM_MINMAX_END_TIME_MATCH);
        mUriMatcher.addURI(sAuthority, ANALYTICS_PATH, ANALYTICS_MATCH);

    }

    /**
     * Builds a one-row SELECT that becomes a group's separator row in the EPG unions. It carries
     * LiveChannelTable's separator column values, the mode literal and that group's sort value.
     * When andEPGFields is true, the program values and pvr_state are omitted, matching the
     * channels-only sub-queries, which have no program columns.
     */
    private static String getSeparatorQuery(LiveChannel.LiveChannelMode mode,boolean andEPGFields)
    {

        // Uses the same mapping as the EPG sub-queries (SUBSCRIBED 0, PVR 1, NON_SUBSCRIBED 2,
        // others 10), so the separator sorts into the same block as its group's rows.
        int ord=-1;
        switch (mode)
        {
            case SUBSCRIBED:
                ord=0;
                break;
            case NON_SUBSCRIBED:
                ord=2;
                break;
            case PVR:
                ord=1;
                break;
            default:
                ord=10;
        };
        StringBuilder selectQueryBuilder=new StringBuilder();
                selectQueryBuilder.append("SELECT ");
                //SEPARATOR FOR CHANNEL_FIELDS
                selectQueryBuilder.append(LiveChannelTable.getAllSeparatorColumnValues())
                        .append(", ");
                // Without program placeholder values, the column count would differ from the
                // program-bearing sub-queries and the UNION would fail.
                if(!andEPGFields) {
                    //SEPARATOR FOR PROGRAM_FIELDS
                    selectQueryBuilder.append(LiveProgramTable.getAllSeparatorColumnValues())
                            .append(", ");
                }
                //MODE
                selectQueryBuilder.append("\"").append(String.valueOf(mode)).append("\" AS ").append(CHANNEL_MODE_FIELD).append(", ")
                        //SORT
                        .append(String.valueOf(ord)).append(" AS ").append(SORT_FIELD);
                // NO_STATE stands in for pvr_state, because a separator row has no program to look
                // up.
                if(!andEPGFields) {
                    selectQueryBuilder.append(", ")
                            .append(String.valueOf(PVRRecordingStateType.NO_STATE.value())).append(" AS ").append(PVR_STATE_FIELD);
                }
        return selectQueryBuilder.toString();
    }

    // recording state of the program aliased as PROGRAM in the enclosing query
    private static String createPVRStateFieldQuery()
    {
        // The enclosing query must expose a derived table aliased PROGRAM with a program__id
        // column. When no recording has that schedule id, the result is NULL.
        return new StringBuilder()
                .append("(SELECT pvrrecording.recordingstate FROM pvrrecording,program")
                .append(" WHERE pvrrecording.schedule_id=PROGRAM.program__id) ")
                .toString();
    }

    /**
     * Lists subscribed, active, playback channels of the newest epg_version, each with its program
     * airing at the bound time t (start <= t < end). Channels with nothing airing are included
     * with separator placeholder program values. Rows are tagged SUBSCRIBED with sort 0, get
     * pvr_state, and are ordered by channel number. Example: at t=100, a 100-120 program is
     * current and a 90-100 one is not.
     */
    private static String createNowQuery()
    {
        String pvrStateQuery=createPVRStateFieldQuery();

        final String LCOuterColumnList=LiveChannelTable.getAllColumnsSelect();
        // Restricts to the newest guide version across the channel table, so rows from an older
        // epg_version never appear.
        String channels_are_playback_condition=new StringBuilder("channel.epg_version= (SELECT MAX(epg_version) FROM channel)")
                .append("  AND channel.is_active=1")
                .append(" AND channel.is_playback=1").toString();

        //NOW QUERY
        String LeftNowPrograms=new StringBuilder(" SELECT ")
                .append(LCOuterColumnList).append(", ").append(LiveProgramTable.getAllColumnsSelect())
                .append(" FROM channel LEFT JOIN program ON channel._id=program.channel_id")
                .append(" WHERE ").append(channels_are_playback_condition)
                .append(" AND channel.epg_version=program.epg_version")
                .append(" AND program.start_time<=?")
                .append(" AND program.end_time>?")
                .toString();

        // The WHERE on program columns in the first branch drops channels without a current
        // program despite the LEFT JOIN. This branch adds those channels back by excluding the ids
        // that branch returned, read through its channel__id output column.
        String RightNoProgramsChannels=new StringBuilder(" SELECT ")
                .append(LCOuterColumnList).append(", ").append(LiveProgramTable.getAllSeparatorColumnValues())
                .append(" FROM channel")
                .append(" WHERE ").append(channels_are_playback_condition)
                .append(" AND channel._id NOT IN ( SELECT channel__id FROM (")
                .append(LeftNowPrograms)
                .append(") )")
                .toString();

        // The outer alias EPG is what lets callers project EPG.* or EPG.<column>. The
        // subscribedChannel filter narrows the union to subscribed channels only.
        String fromNow=new StringBuilder(" FROM (SELECT *,")
                .append("\"").append(LiveChannel.LiveChannelMode.SUBSCRIBED).append("\"")
                .append(" AS ").append(CHANNEL_MODE_FIELD).append(",")
                .append("0 AS ").append(SORT_FIELD).append(",")
                .append(pvrStateQuery).append(" AS ").append(PVR_STATE_FIELD)
                .append(" FROM (")
                .append(LeftNowPrograms)
                .append(" UNION ")
                .append(RightNoProgramsChannels)
                .append(") AS PROGRAM WHERE PROGRAM.channel__id IN subscribedChannel ORDER BY PROGRAM.channel_channel_number")
                .append(ORDER_ASC)
                .append(") AS ")
                .append(STRUCT_TABLE_PREFIX)
        .toString();
        return fromNow;
    }

    /**
     * Same structure as the now query, but the current window is start < t <= end, and a third
     * branch adds programs starting at or after t. Example with t=100 and programs 90-100, 100-120
     * and 120-130 on one channel: 90-100 counts as current, and 100-120 joins through the third
     * branch.
     */
    private static String createNowUpcomingQuery()
    {
        final String LCOuterColumnList=LiveChannelTable.getAllColumnsSelect();

        String channels_are_playback_condition=new StringBuilder()
                .append("channel.is_active=1")
                .append(" AND channel.is_playback=1")
                .append(" AND channel.epg_version= (SELECT MAX(epg_version) FROM channel) ")
                .toString();

        //NOW QUERY
        String LeftNowPrograms=new StringBuilder()
                .append("SELECT ")
                .append(LCOuterColumnList).append(", ").append(LiveProgramTable.getAllColumnsSelect())
                .append(" FROM channel LEFT JOIN program ON channel._id=program.channel_id")
                .append(" WHERE ").append(channels_are_playback_condition)
                .append(" AND channel.epg_version=program.epg_version")
                .append(" AND program.start_time<?")
                .append(" AND program.end_time>=?")
                .toString();

        // Channels that have no program in the current window get one placeholder row, so every
        // qualifying channel appears at least once.
        String RightNoProgramsChannels=new StringBuilder()
                .append(" SELECT ")
                .append(LCOuterColumnList).append(", ")
                .append(LiveProgramTable.getAllSeparatorColumnValues())
                .append(" FROM channel")
                .append(" WHERE ").append(channels_are_playback_condition)
                .append(" AND channel._id NOT IN ( SELECT channel__id FROM (")
                .append(LeftNowPrograms)
                .append(") )")
                .toString();

        // Keeps programs whose start time is among the per-channel earliest starts at or after t
        // (with end after t), restricted to the current guide version.
        String MatchFromNowPrograms=new StringBuilder("SELECT ")
                .append(LCOuterColumnList).append(", ").append(LiveProgramTable.getAllColumnsSelect())
                .append(" FROM channel, program")
                .append(" WHERE ")
                .append(channels_are_playback_condition)
                .append(" AND channel._id=program.channel_id")
                .append(" AND channel.epg_version=program.epg_version")
                .append(" AND program.start_time IN (SELECT MIN(program.start_time) FROM program")
                .append(" WHERE program.start_time>=?")
                .append(" AND program.end_time>?")
                .append(" GROUP BY program.channel_id")
                .append(")")
                .toString();

        String pvrStateQuery=createPVRStateFieldQuery();

        // UNION drops exact duplicate rows. Ordering by channel number, then channel id, then
        // program start keeps each channel's current and next rows adjacent and in time order.
        String fromNext6hours=new StringBuilder(" FROM (SELECT ")
                .append(STRUCT_PROGRAM_PREFIX)
                .append(".*,")
                .append("\"").append(LiveChannel.LiveChannelMode.SUBSCRIBED)
                .append("\"")
                .append(" AS ").append(CHANNEL_MODE_FIELD).append(",")
                .append("0 AS ").append(SORT_FIELD).append(",")
                .append(pvrStateQuery).append(" AS ").append(PVR_STATE_FIELD)
                .append(" FROM ( SELECT * FROM (")
                .append(LeftNowPrograms)
                .append(") UNION SELECT * FROM  (")
                .append(RightNoProgramsChannels)
                .append(")  UNION SELECT * FROM  (")
                .append(MatchFromNowPrograms)
                .append(") ) AS PROGRAM WHERE PROGRAM.channel__id IN subscribedChannel ORDER BY PROGRAM.channel_channel_number")
                .append(", PROGRAM.channel__id")
                .append(", PROGRAM.program_start_time  ASC")
                .append(") AS ")
                .append(STRUCT_TABLE_PREFIX)
                .toString();
        return fromNext6hours;
    }

    /**
     * Builds the full grid as SUBSCRIBED rows, a PVR separator, PVR rows, a NON_SUBSCRIBED
     * separator and NON_SUBSCRIBED rows. They are united and ordered by sort, then channel number,
     * then program start, and wrapped under the EPG alias.
     */
    private static String createEPGQuery()
    {

        // Each of these three sub-queries carries four placeholders, which is the pattern
        // selectChannelStructForEPG binds.
        String EPGSubscribedChannels=createEPGSubQuery(LiveChannel.LiveChannelMode.SUBSCRIBED);
        String EPGNonSubscribedChannels=createEPGSubQuery(LiveChannel.LiveChannelMode.NON_SUBSCRIBED);
        String EPGPlayBackChannels=createEPGSubQuery(LiveChannel.LiveChannelMode.PVR);

        String UnionAllSortedFields=new StringBuilder(" ORDER BY sort  ASC,channel_channel_number  ASC, program_start_time  ASC")
                .toString();

        // The separators are built with program columns (andEPGFields false) so their width
        // matches the program-bearing sub-queries.
        String EPGSubscribedChannels_and_Separers_for_EPGChannels= "SELECT * FROM ("+EPGSubscribedChannels+") UNION SELECT * FROM  ("+getSeparatorQuery(LiveChannel.LiveChannelMode.PVR,false)+")  UNION SELECT * FROM  ("+EPGPlayBackChannels+")  UNION SELECT * FROM  ("+getSeparatorQuery(LiveChannel.LiveChannelMode.NON_SUBSCRIBED,false)+")  UNION SELECT * FROM  ("+EPGNonSubscribedChannels+") "+UnionAllSortedFields;

        // separators are kept only when there are channels in their group
        String ConsideringSeparers=" FROM (SELECT * FROM ("+EPGSubscribedChannels_and_Separers_for_EPGChannels+")"+
                " WHERE "+SORT_FIELD+"=0"+" OR "+SORT_FIELD+"=("+
                " CASE WHEN  ( SELECT COUNT(_id) FROM channel WHERE _id NOT IN subscribedChannel)=0 THEN 0  ELSE 2 END"+")"+
                " OR "+SORT_FIELD+"=("+
                " CASE WHEN  ( SELECT COUNT(_id) FROM channel WHERE _id IN subscribedChannel AND is_playback=0 )=0 THEN 0  ELSE 1 END"+")"
                +") AS "+STRUCT_TABLE_PREFIX;
        // Trace of the filter: when every channel is subscribed and playback-enabled, both CASE
        // expressions evaluate to 0. Only sort-0 rows survive, so both separators disappear. A
        // single non-subscribed channel turns the first CASE into 2, which keeps the sort-2
        // separator and its rows.
        return ConsideringSeparers;

    }

    /**
     * Returns one mode group of channel-and-program rows for a time window, tagged with the mode
     * literal, its sort value and pvr_state, and aliased by the mode name. Uses four placeholders:
     * start, start, start, end.
     */
    private static String createEPGSubQuery(LiveChannel.LiveChannelMode channelMode)
    {
        final String LCOuterColumnList=LiveChannelTable.getAllColumnsSelect();

        // All conditions sit in the ON clause, so every channel appears at least once, with NULL
        // program columns when no program of the current version spans the window start.
        String LeftThan7DaysFoward_CoincidenceOR="SELECT "+LCOuterColumnList+", "+LiveProgramTable.getAllColumnsSelect()+
                " FROM channel LEFT JOIN program"+
                " ON channel._id=program.channel_id"+
                " AND channel.epg_version=program.epg_version AND channel.epg_version= (SELECT MAX(epg_version) FROM channel)"+
                " AND program.start_time<=? AND program.end_time>?";
        // Adds programs lying fully inside the window. Example with window 100-200: 90-110 comes
        // from the branch above, 150-180 from this one, and 180-220 matches neither branch.
        String RightThan7DaysFoward="SELECT "+LCOuterColumnList+", "+LiveProgramTable.getAllColumnsSelect()+
                " FROM channel, program"+
                " WHERE  channel._id=program.channel_id"+
                " AND channel.epg_version=program.epg_version AND channel.epg_version= (SELECT MAX(epg_version) FROM channel)"+
                " AND program.start_time>=? AND program.end_time<=?";

        StringBuilder selectQueryBuilder= new StringBuilder();
        String progMode;
        int ord=-1;
        // The filter is applied to the united PROGRAM rows through their aliased channel columns.
        // The three modes split active channels by subscription and playback in the same way as
        // the mode CASE elsewhere.
        switch (channelMode)
        {
            case SUBSCRIBED:
                ord=0;
                //CHANNEL
                progMode=selectQueryBuilder.append("WHERE ").append("PROGRAM.channel_is_active=1")
                        .append(" AND  ").append(" PROGRAM.channel__id IN subscribedChannel")
                        .append(" AND ").append("PROGRAM.channel_is_playback=1").toString();
                break;
            case NON_SUBSCRIBED:
                ord=2;
                //CHANNEL
                progMode=selectQueryBuilder.append("WHERE ").append("PROGRAM.channel_is_active=1")
                        .append(" AND  NOT").append(" PROGRAM.channel__id IN subscribedChannel").toString();
                break;
            case PVR:
                ord=1;
                //CHANNEL
                progMode=selectQueryBuilder.append("WHERE ").append("PROGRAM.channel_is_active=1")
                        .append(" AND  ").append(" PROGRAM.channel__id IN subscribedChannel")
                        .append(" AND NOT ").append("PROGRAM.channel_is_playback=1").toString();
                break;
            // Only the three modes above are passed in. Any other mode would leave the sub-query
            // unfiltered, with sort 10.
            default:
                ord=10;
                progMode="";
        }
        selectQueryBuilder.append("PROGRAM.channel_is_playback=1").toString();

        String pvrStateQuery=createPVRStateFieldQuery();
        // The mode's string form doubles as the derived table alias, e.g. "AS SUBSCRIBED".
        String fromSubcribed="SELECT * FROM (SELECT PROGRAM.*, "+"\""+channelMode+"\""+" AS "+CHANNEL_MODE_FIELD+","
                +ord+" AS "+SORT_FIELD+","+pvrStateQuery+" AS "+PVR_STATE_FIELD+" FROM ( SELECT * FROM ("
                +LeftThan7DaysFoward_CoincidenceOR
                +") UNION SELECT * FROM  ("
                +RightThan7DaysFoward
                +") ) AS PROGRAM "+progMode+" ) AS "+channelMode;
        return fromSubcribed;
    }

    /**
     * Same grouping, separators and visibility filter as createEPGQuery, but over channels only.
     * It has no time placeholders, which is why selectChannelStructForEPGChannelsOnly binds no
     * arguments, and it is ordered by sort and channel number.
     */
    private static String createEPGChannelsQuery()
    {
        String EPGSubscribedChannels=createEPGChannelsSubQuery(LiveChannel.LiveChannelMode.SUBSCRIBED);
        String EPGNonSubscribedChannels=createEPGChannelsSubQuery(LiveChannel.LiveChannelMode.NON_SUBSCRIBED);
        String EPGPlayBackChannels=createEPGChannelsSubQuery(LiveChannel.LiveChannelMode.PVR);
        // Without program columns there is no program_start_time to sort on, so ordering stops at
        // channel number.
        String UnionAllSortedFields=" ORDER BY sort  ASC,channel_channel_number  ASC";
        String EPGSubscribedChannels_and_Separers_for_EPGChannels= "SELECT * FROM ("+EPGSubscribedChannels+") UNION SELECT * FROM  ("+getSeparatorQuery(LiveChannel.LiveChannelMode.PVR,true)+")  UNION SELECT * FROM  ("+EPGPlayBackChannels+")  UNION SELECT * FROM  ("+getSeparatorQuery(LiveChannel.LiveChannelMode.NON_SUBSCRIBED,true)+")  UNION SELECT * FROM  ("+EPGNonSubscribedChannels+") "+UnionAllSortedFields;

        String ConsideringSeparers=   " FROM (SELECT * FROM ("+EPGSubscribedChannels_and_Separers_for_EPGChannels+")"+
                " WHERE "+SORT_FIELD+"=0"+" OR "+SORT_FIELD+"=("+
                " CASE WHEN  ( SELECT COUNT(_id) FROM channel WHERE _id NOT IN subscribedChannel)=0 THEN 0  ELSE 2 END"+")"+
                " OR "+SORT_FIELD+"=("+
                " CASE WHEN  ( SELECT COUNT(_id) FROM channel WHERE _id IN subscribedChannel AND is_playback=0 )=0 THEN 0  ELSE 1 END"+")"
                +") AS "+STRUCT_TABLE_PREFIX;

        return ConsideringSeparers;
    }

    /**
     * Returns one mode group of channels at the newest epg_version, tagged with the mode literal
     * and sort value and aliased by the mode name. There is no pvr_state, which matches the
     * andEPGFields variant of the separators.
     */
    private static String createEPGChannelsSubQuery(LiveChannel.LiveChannelMode channelMode)
    {
        final String LCOuterColumnList=LiveChannelTable.getAllColumnsSelect();

        // Every channel of the newest version is listed here, whether or not it has programs. The
        // mode filter below then selects the group.
        String NoProgramsChannels="SELECT "+LCOuterColumnList+
                " FROM channel"+
                " WHERE channel.epg_version= (SELECT MAX(epg_version) FROM channel) ";

        StringBuilder selectQueryBuilderForChannels=new StringBuilder();
        String channelCondition;
        int ord=-1;
        // Uses the same sort values as the program-bearing sub-queries, so separators and groups
        // interleave identically in both EPG forms.
        switch (channelMode)
        {
            case SUBSCRIBED:
                ord=0;
                //CHANNEL
                channelCondition=selectQueryBuilderForChannels.append("WHERE ").append("CHANNEL.channel_is_active=1")
                        .append(" AND  ").append(" CHANNEL.channel__id IN subscribedChannel")
                        .append(" AND ").append("CHANNEL.channel_is_playback=1").toString();
                break;
            case NON_SUBSCRIBED:
                ord=2;
                //CHANNEL
                channelCondition=selectQueryBuilderForChannels.append("WHERE ").append("CHANNEL.channel_is_active=1")
                        .append(" AND  NOT").append(" CHANNEL.channel__id IN subscribedChannel").toString();
                break;
            case PVR:
                ord=1;
                //CHANNEL
                channelCondition=selectQueryBuilderForChannels.append("WHERE ").append("CHANNEL.channel_is_active=1")
                        .append(" AND  ").append(" CHANNEL.channel__id IN subscribedChannel")
                        .append(" AND NOT ").append("CHANNEL.channel_is_playback=1").toString();
                break;
            default:
                ord=10;
                channelCondition="";
        }
        selectQueryBuilderForChannels.append("CHANNEL.channel_is_playback=1").toString();

        // The mode filter refers to the aliased columns through the derived table alias CHANNEL.
        String fromSubcribed="SELECT * FROM (SELECT CHANNEL.*, "+"\""+channelMode+"\""+" AS "+CHANNEL_MODE_FIELD+","
                +ord+" AS "+SORT_FIELD+" FROM ( "
                +NoProgramsChannels
                +") AS CHANNEL "+channelCondition+" ) AS "+channelMode;
        return fromSubcribed;
    }

    /**
     * Lists programs of the newest version in the program table that overlap the window start or
     * lie fully inside the window, each with pvr_state, ordered by channel id and then start time.
     * It has four time placeholders, and ?0 occurs in both branches.
     */
    private static String createEPGProgramsQuery()
    {
        String pvrStateQuery=createPVRStateFieldQuery();

        final String LCOuterColumnList= LiveProgramTable.getAllColumnsSelect();

        // ?0 is replaced with the channel filter when the query is run
        String ProgramsBaseQuery="SELECT "+LCOuterColumnList+
                " FROM program"+
                " WHERE program.channel_id ?0  AND program.epg_version= (SELECT MAX(epg_version) FROM program) AND ";
        // start <= t1 < end catches programs already running at the window start, and the next
        // branch catches programs wholly between t1 and t2.
        String LeftProgramsQuery=ProgramsBaseQuery+"program.start_time<=? AND program.end_time>?";
        String RightProgramsQuery=ProgramsBaseQuery+"program.start_time>=? AND program.end_time<=?";

        // The outer derived table gets no alias, which is why query() passes unprefixed column
        // names for this path.
        String EPGForAllProgramsQuery=" FROM (SELECT *, "+pvrStateQuery+" AS "+PVR_STATE_FIELD
                +" FROM ( SELECT * FROM ("+LeftProgramsQuery+") UNION SELECT * FROM  ("+RightProgramsQuery+") ) AS PROGRAM )"
                +"  ORDER BY program_channel_id  ASC, program_start_time  ASC";

        return EPGForAllProgramsQuery;
    }
}
