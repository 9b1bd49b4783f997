/*
 * Describes the program table: fifteen columns keyed on _id, channel_id, epg_version and
 * epg_program_id, with separate indexes on channel_id, start_time and _id. Static helpers create,
 * drop or empty the table through execSQL. Others build a cached aliased select list, a matching
 * row of literal values, and a WHERE condition over channel and time. applyBindings fills a
 * precompiled SQLiteStatement from ContentValues by column position, so that statement's
 * placeholders must follow the CREATE_TABLE column order. The prefix option of
 * getTimeSelectionQueryPart names the same "program_" aliases that getAllColumnsSelect produces.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class LiveProgramTable {

    public static final String TABLE_NAME = "program";
    /**
     * Equals the number of columns in getAllColumnsSelect and in the separator literals.
     * epg_version, at index 14, lies outside that count.
     */
    public static final int NUM_COLUMNS = 14;

    /**
     * Columns
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SHORT_DESCRIPTION = "shortDescription";
    public static final String COLUMN_DETAIL_DESCRIPTION = "detailDescription";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_AGE_RATING = "age_rating";
    public static final String COLUMN_PORTRAIT_IMAGE_ID = "portrait_image_id";
    public static final String COLUMN_LANDSCAPE_IMAGE_ID = "landscape_image_id";
    public static final String COLUMN_LANDSCAPE_IMAGE_HD_ID = "landscape_image_id_hd";
    public static final String COLUMN_EPG_PROGRAM_ID = "epg_program_id";
    public static final String COLUMN_EPG_NETWORK_DVR = "epg_network_dvr";
    public static final String COLUMN_EPG_SERIES_ID = "epg_series_id";
    /**
     * Last column of the table and one of four primary key columns with _id, channel_id and
     * epg_program_id. A row is rejected only when all four repeat, so the same _id on the same
     * channel may be stored under two EPG versions.
     */
    public static final String COLUMN_EPG_VERSION = "epg_version";


    /**
     * Positions follow the column order of CREATE_TABLE. applyBindings adds one to each to get the
     * SQLite bind position, so _id binds at 1 and epg_version at 15.
     */
    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_CHANNEL_ID_INDEX = 1;
    public static final int COLUMN_NAME_INDEX = 2;
    public static final int COLUMN_SHORT_DESCRIPTION_INDEX = 3;
    public static final int COLUMN_DETAIL_DESCRIPTION_INDEX = 4;
    public static final int COLUMN_START_TIME_INDEX = 5;
    public static final int COLUMN_END_TIME_INDEX = 6;
    public static final int COLUMN_AGE_RATING_INDEX = 7;
    public static final int COLUMN_PORTRAIT_IMAGE_ID_INDEX = 8;
    public static final int COLUMN_LANDSCAPE_IMAGE_ID_INDEX = 9;
    /**
     * Position 10 holds landscape_image_id_hd, and applyBindings pairs it with
     * COLUMN_LANDSCAPE_IMAGE_HD_ID.
     */
    public static final int COLUMN_LANDSCAPE_IMAGE_URL_ID_INDEX = 10;
    public static final int COLUMN_EPG_PROGRAM_ID_INDEX = 11;
    public static final int COLUMN_EPG_NETWORK_DVR_INDEX = 12;
    public static final int COLUMN_EPG_SERIES_ID_INDEX = 13;
    public static final int COLUMN_EPG_VERSION_INDEX = 14;

    /** Program's table indexes */
    private static final String TIME_INDEX = "program_table_start_time_index";
    private static final String SCHEDULE_ID_INDEX = "program_table_id_index";


    private static final String CHANNEL_ID_INDEX = "program_table_channel_id_index";
    /**
     * The start_time and channel_id indexes cover the two columns that getTimeSelectionQueryPart
     * filters on; the _id index covers the leading key column by itself.
     */
    private static final String CREATE_INDEX_START_TIME =
            "CREATE INDEX " + TIME_INDEX + " ON " + TABLE_NAME + " (" + COLUMN_START_TIME + ")";
    private static final String CREATE_INDEX_CHANNEL_ID =
            "CREATE INDEX " + CHANNEL_ID_INDEX + " ON " + TABLE_NAME + " (" + COLUMN_CHANNEL_ID + ")";
    private static final String CREATE_SCHEDULE_ID_INDEX =
            "CREATE INDEX " + SCHEDULE_ID_INDEX + " ON " + TABLE_NAME + " (" + COLUMN_ID + ")";
    /** Create table syntax. */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER NOT NULL," +
                    COLUMN_CHANNEL_ID + " INTEGER NOT NULL," +
                    COLUMN_NAME + " TEXT," +
                    COLUMN_SHORT_DESCRIPTION + " TEXT," +
                    COLUMN_DETAIL_DESCRIPTION + " TEXT," +
                    COLUMN_START_TIME + " INTEGER," +
                    COLUMN_END_TIME + " INTEGER," +
                    COLUMN_AGE_RATING + " TEXT," +
                    COLUMN_PORTRAIT_IMAGE_ID + " INTEGER," +
                    COLUMN_LANDSCAPE_IMAGE_ID + " INTEGER," +
                    COLUMN_LANDSCAPE_IMAGE_HD_ID + " INTEGER," +
                    COLUMN_EPG_PROGRAM_ID + " INTEGER NOT NULL," +
                    COLUMN_EPG_NETWORK_DVR + " INTEGER," +
                    COLUMN_EPG_SERIES_ID + " INTEGER," +
                    COLUMN_EPG_VERSION + " INTEGER NOT NULL, " +
                    "PRIMARY KEY (" + COLUMN_ID + "," + COLUMN_CHANNEL_ID + "," + COLUMN_EPG_VERSION + "," + COLUMN_EPG_PROGRAM_ID + ")" +
                    " )";


    /**
     * All drops use IF EXISTS, so running dropTable twice does not fail.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String DROP_INDEX_START_TIME = "DROP INDEX IF EXISTS " + TIME_INDEX;
    private static final String DROP_INDEX_CHANNEL_ID = "DROP INDEX IF EXISTS " + CHANNEL_ID_INDEX;

    private static final String DROP_SCHEDULE_ID_INDEX = "DROP INDEX IF EXISTS " + SCHEDULE_ID_INDEX;

    private static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME;
    /**
     * Holds the select list built on the first call of getAllColumnsSelect, and null before that.
     */
    private static String sTableColumnNamesQuery = null;


    /**
     * Create the Program table.
     *
     * @param db
     *            the database to operate.
     */
    public static void createTable(SQLiteDatabase db) {

        // None of these statements uses IF NOT EXISTS, so a second call on the same database
        // throws at the CREATE TABLE.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_INDEX_CHANNEL_ID);
        db.execSQL(CREATE_INDEX_START_TIME);
        db.execSQL(CREATE_SCHEDULE_ID_INDEX);
    }

    /**
     * Drop the Program table.
     *
     * @param db
     *            the database to operate.
     */
    public static void dropTable(SQLiteDatabase db) {

        // Dropping the table already removes its three indexes in SQLite, and IF EXISTS keeps the
        // following index drops from failing.
        db.execSQL(DROP_TABLE);
        db.execSQL(DROP_INDEX_CHANNEL_ID);
        db.execSQL(DROP_INDEX_START_TIME);
        db.execSQL(DROP_SCHEDULE_ID_INDEX);
    }

    /**
     * Delete all Program table data.
     *
     * @param db
     *            the database to operate.
     */
    public static void deleteTable(SQLiteDatabase db) {

        // Clears all rows but keeps the table and its three indexes.
        db.execSQL(DELETE_TABLE);
    }

    private LiveProgramTable() {
    }

    /**
     * Get all columns of the Program table, prefixed with the table name and a column naming
     * convention.
     *
     * @return all columns, in a comma separated format.
     */
    public static String getAllColumnsSelect() {

        // Built once on the first call and reused. The inputs are constants, so a repeated build
        // on concurrent first use stores equal text.
        if (sTableColumnNamesQuery == null) {

            final StringBuilder sb = new StringBuilder();
            // Lists fourteen columns, _id through epg_series_id; epg_version is not selected.
            String[] columns = { COLUMN_ID, COLUMN_CHANNEL_ID, COLUMN_NAME, COLUMN_SHORT_DESCRIPTION,
                    COLUMN_DETAIL_DESCRIPTION, COLUMN_START_TIME, COLUMN_END_TIME, COLUMN_AGE_RATING,
                    COLUMN_PORTRAIT_IMAGE_ID, COLUMN_LANDSCAPE_IMAGE_ID, COLUMN_LANDSCAPE_IMAGE_HD_ID,
                    COLUMN_EPG_PROGRAM_ID, COLUMN_EPG_NETWORK_DVR, COLUMN_EPG_SERIES_ID };
            for (int i = 0; i < columns.length; i++) {
                // Produces entries like "program.start_time AS program_start_time". These aliases
                // are the names that the prefixed conditions of getTimeSelectionQueryPart use.
                sb.append(TABLE_NAME).append(".").append(columns[i]).append(" AS ").append(TABLE_NAME + "_")
                        .append(columns[i]);
                if (i != columns.length - 1) {
                    sb.append(", ");
                }
            }
            sTableColumnNamesQuery = sb.toString();
        }
        return sTableColumnNamesQuery;
    }

    /**
     * The overloads fill in defaults: the no-argument version passes icon "null" and time "0", and
     * the one-argument version keeps time at "0".
     */
    public static String getAllSeparatorColumnValues() {
        return getAllSeparatorColumnValues("null");
    }

    public static String getAllSeparatorColumnValues(String icon) {
        return getAllSeparatorColumnValues(icon, "0");
    }

    public static String getAllSeparatorColumnValues(String icon, String time) {

        final StringBuilder sb = new StringBuilder();
        // Gives fourteen literals, one per column of getAllColumnsSelect in the same order: 0 for
        // _id, icon in the channel_id position, time in both start_time and end_time, 0 for the
        // last three, and null elsewhere. With no arguments the result is "0, null, null, null,
        // null, 0, 0, null, null, null, null, 0, 0, 0".
        String[] columns = { String.valueOf(0), icon, "null", "null", "null", time, time, "null", "null", "null",
                "null", String.valueOf(0), String.valueOf(0), String.valueOf(0) };
        int count= 0;
        for (String column : columns) {
            // Arguments are copied into the SQL text as they are, so a text value has to arrive
            // already written as an SQL literal.
            sb.append(column);
            if (count < columns.length - 1) {
                sb.append(", ");
            }
            count++;
        }
        return sb.toString();
    }

    /**
     * Returns condition text without the WHERE keyword. For example, channelId 5, startTime 100,
     * endTime -1 and prefix true give "program_channel_id=5 AND program_start_time>=100". A value
     * of -1 leaves out that bound.
     */
    public static String getTimeSelectionQueryPart(int channelId, long startTime, long endTime, boolean prefix) {

        // Add WHERE CONDITIONS
        StringBuilder conditionQuery = new StringBuilder();

        if(prefix) {
            conditionQuery.append(LiveProgramTable.TABLE_NAME).append("_");
        }

        // The channel condition is always written first, which is why each later bound can begin
        // with " AND ".
        conditionQuery.append(LiveProgramTable.COLUMN_CHANNEL_ID).append("=").append(channelId);

        if (startTime != -1) {
            // Get items which start after the start time
            conditionQuery.append(" AND ");
            if(prefix) {
                conditionQuery.append(LiveProgramTable.TABLE_NAME).append("_");
            }
            // The bounds are inclusive, so a program starting exactly at startTime is kept.
            conditionQuery.append(LiveProgramTable.COLUMN_START_TIME).append(">=").append(startTime);
        }

        if (endTime != -1) {
            // Get items which end before the end time
            conditionQuery.append(" AND ");
            if(prefix) {
                conditionQuery.append(LiveProgramTable.TABLE_NAME).append("_");
            }
            // Together with the start bound, only programs lying wholly inside the range match; a
            // program that overlaps either edge is left out.
            conditionQuery.append(LiveProgramTable.COLUMN_END_TIME).append("<=").append(endTime);
        }


        return conditionQuery.toString();
    }

    public static void applyBindings(SQLiteStatement sqLiteStatement, ContentValues contentValues) {
        // Bind positions are one-based, hence index + 1. The calls are not in position order, but
        // each of the fifteen positions is bound exactly once. If a key is missing, getAsInteger
        // returns null and unboxing it throws NullPointerException, while bindString rejects null
        // with IllegalArgumentException.
        sqLiteStatement.bindLong(COLUMN_ID_INDEX + 1, contentValues.getAsInteger(COLUMN_ID));
        sqLiteStatement.bindLong(COLUMN_CHANNEL_ID_INDEX + 1, contentValues.getAsInteger(COLUMN_CHANNEL_ID));
        sqLiteStatement.bindString(COLUMN_NAME_INDEX + 1, contentValues.getAsString(COLUMN_NAME));
        // epg_version binds at position 15, so the statement's last placeholder has to be
        // epg_version.
        sqLiteStatement.bindLong(COLUMN_EPG_VERSION_INDEX + 1, contentValues.getAsInteger(COLUMN_EPG_VERSION));
        sqLiteStatement.bindLong(COLUMN_START_TIME_INDEX + 1, contentValues.getAsInteger(COLUMN_START_TIME));
        sqLiteStatement.bindLong(COLUMN_END_TIME_INDEX + 1, contentValues.getAsInteger(COLUMN_END_TIME));
        sqLiteStatement.bindString(COLUMN_AGE_RATING_INDEX + 1, contentValues.getAsString(COLUMN_AGE_RATING));
        // The three image ids are bound as text although their columns are declared INTEGER.
        // SQLite's INTEGER column affinity stores numeric text as a number.
        sqLiteStatement.bindString(COLUMN_PORTRAIT_IMAGE_ID_INDEX + 1, contentValues.getAsString(COLUMN_PORTRAIT_IMAGE_ID));
        sqLiteStatement.bindString(COLUMN_SHORT_DESCRIPTION_INDEX + 1, contentValues.getAsString(COLUMN_SHORT_DESCRIPTION));
        sqLiteStatement.bindString(COLUMN_DETAIL_DESCRIPTION_INDEX + 1, contentValues.getAsString(COLUMN_DETAIL_DESCRIPTION));
        sqLiteStatement.bindString(COLUMN_LANDSCAPE_IMAGE_ID_INDEX + 1, contentValues.getAsString(COLUMN_LANDSCAPE_IMAGE_ID));
        sqLiteStatement.bindString(COLUMN_LANDSCAPE_IMAGE_URL_ID_INDEX + 1, contentValues.getAsString(COLUMN_LANDSCAPE_IMAGE_HD_ID));
        sqLiteStatement.bindLong(COLUMN_EPG_PROGRAM_ID_INDEX + 1, contentValues.getAsInteger(COLUMN_EPG_PROGRAM_ID));
        sqLiteStatement.bindLong(COLUMN_EPG_NETWORK_DVR_INDEX + 1, contentValues.getAsInteger(COLUMN_EPG_NETWORK_DVR));
        sqLiteStatement.bindLong(COLUMN_EPG_SERIES_ID_INDEX + 1, contentValues.getAsInteger(COLUMN_EPG_SERIES_ID));
    }

}
