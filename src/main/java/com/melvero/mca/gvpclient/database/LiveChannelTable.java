/*
 * Defines the SQLite schema of the channel table as string constants, and runs it through static
 * helpers that pass fixed SQL to SQLiteDatabase.execSQL. createTable must run before the table is
 * used; dropTable removes the schema, while deleteTable only removes rows. The class also builds
 * column lists for queries on this table. getAllColumnsSelect aliases each listed column as
 * "channel_" plus its name, and getAllEPGColumnNames lists those same aliases without the table
 * qualifier. getAllSeparatorColumnValues gives one literal per aliased column in the same order,
 * so the three lists line up by position.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class LiveChannelTable {

    public static final String TABLE_NAME = "channel";
    /**
     * Also used as COLUMN_EPG_SYNC_STATUS_INDEX, so changing this value moves that index too.
     */
    public static final int NUM_COLUMNS = 11;

    /**
     * Columns
     */
    public static final String COLUMN_ID = "_id";
    /**
     * Second part of the composite primary key with _id, so one channel id can be stored once per
     * EPG version: rows (7, 1) and (7, 2) coexist, while a second (7, 1) is rejected.
     */
    public static final String COLUMN_EPG_VERSION = "epg_version";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_CALL_LETTER = "call_letter";
    public static final String COLUMN_CHANNEL_NUMBER = "channel_number";
    public static final String COLUMN_EPG_ID = "epg_id";
    public static final String COLUMN_IS_ACTIVE = "is_active";
    public static final String COLUMN_IS_PLAYBACK = "is_playback";
    public static final String COLUMN_IS_DVR = "is_dvr";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_EPG_SYNC_STATUS = "epg_status";

    /**
     * Positions follow the column order of CREATE_TABLE, from _id at 0 to epg_status at 11.
     * Reordering the columns there would make these indexes point at the wrong column.
     */
    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_ID_EPG_VERSION = 1;
    public static final int COLUMN_NAME_INDEX = 2;
    public static final int COLUMN_DESCRIPTION_INDEX = 3;
    public static final int COLUMN_CALL_LETTER_INDEX = 4;
    public static final int COLUMN_CHANNEL_NUMBER_INDEX = 5;
    public static final int COLUMN_EPG_ID_INDEX = 6;
    public static final int COLUMN_IS_ACTIVE_INDEX = 7;
    public static final int COLUMN_IS_PLAYBACK_INDEX = 8;
    public static final int COLUMN_IS_DVR_INDEX = 9;
    public static final int COLUMN_IMAGE_URL_INDEX = 10;
    /**
     * Taken from NUM_COLUMNS, which gives 11, the position of epg_status as the last column in
     * CREATE_TABLE.
     */
    public static final int COLUMN_EPG_SYNC_STATUS_INDEX = NUM_COLUMNS;

    public static final int EPG_SYNCED_CHANNEL = 1;
    public static final int EPG_NOT_SYNCED_CHANNEL = 0;

    /** Channel's table indexes */
    private static final String CHANNEL_INDEX = "channel_table_index";
    /**
     * The first index covers _id and epg_version, the same columns as the primary key; this second
     * one covers _id alone.
     */
    private static final String CHANNEL_ID_INDEX = "channel_id_table_index";

    /** Create table syntax. */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER NOT NULL," +
                    COLUMN_EPG_VERSION + " INTEGER NOT NULL," +
                    COLUMN_NAME + " TEXT," +
                    COLUMN_DESCRIPTION + " TEXT," +
                    COLUMN_CALL_LETTER + " TEXT," +
                    COLUMN_CHANNEL_NUMBER + " INTEGER," +
                    COLUMN_EPG_ID + " INTEGER," +
                    COLUMN_IS_ACTIVE + " INTEGER," +
                    COLUMN_IS_PLAYBACK + " INTEGER," +
                    COLUMN_IS_DVR + " INTEGER," +
                    COLUMN_IMAGE_URL + " TEXT," +
                    COLUMN_EPG_SYNC_STATUS + " INTEGER, " +
                    "PRIMARY KEY (" + COLUMN_ID + ","+ COLUMN_EPG_VERSION +") )";
    /** Index creation syntax. */
    private static final String CREATE_INDEX_CHANNEL = "CREATE INDEX " + CHANNEL_INDEX + " ON " + TABLE_NAME + " (" + COLUMN_ID + "," + COLUMN_EPG_VERSION + ")";
    private static final String CREATE_INDEX_CHANNEL_ID = "CREATE INDEX " + CHANNEL_ID_INDEX + " ON " + TABLE_NAME + " (" + COLUMN_ID + ")";

    /**
     * Each drop uses IF EXISTS, so dropTable also succeeds on a database where the table or an
     * index is already gone.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME;
    private static final String DROP_INDEX_CHANNEL = "DROP INDEX IF EXISTS " + CHANNEL_INDEX;
    private static final String DROP_INDEX_CHANNEL_ID = "DROP INDEX IF EXISTS " + CHANNEL_ID_INDEX;

    /**
     * Caches for the two built column lists. Each is null until the first call of its getter and
     * is reused afterwards.
     */
    private static String sEPGChannelTableColumnNamesQuery;
    private static String sChannelTableColumnNamesQuery = null;

    /**
     * Create the Channel table.
     *
     * @param db
     *            the database to operate.
     */
    public static void createTable(SQLiteDatabase db) {

        // Neither the table statement nor the index statements use IF NOT EXISTS, so calling this
        // on a database that already has the table makes execSQL throw.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_INDEX_CHANNEL);
        db.execSQL(CREATE_INDEX_CHANNEL_ID);
    }

    /**
     * Drop the Channel table.
     *
     * @param db
     *            the database to operate.
     */
    public static void dropTable(SQLiteDatabase db) {

        // SQLite removes a table's indexes together with the table, so the IF EXISTS on the two
        // index drops keeps them from failing once the table is gone.
        db.execSQL(DROP_TABLE);
        db.execSQL(DROP_INDEX_CHANNEL);
        db.execSQL(DROP_INDEX_CHANNEL_ID);
    }

    /**
     * Delete all Channel table data.
     *
     * @param db
     *            the database to operate.
     */
    public static void deleteTable(SQLiteDatabase db) {

        // Removes every row but keeps the table and both indexes, so new inserts need no
        // createTable call first.
        db.execSQL(DELETE_TABLE);
    }


    /**
     * Private so the class is only a holder of static members and is never instantiated.
     */
    private LiveChannelTable() {
    }

    /**
     * Get all columns of the Channel table, prefixed with the table name and a column naming
     * convention.
     *
     * @return all columns, in a comma separated format.
     */
    public static String getAllColumnsSelect() {

        // There is no locking, so two threads may both build the string on first use. The inputs
        // are constants, so both store equal text.
        if (sChannelTableColumnNamesQuery == null) {

            final StringBuilder sb = new StringBuilder();
            // Lists eleven columns, _id through image_url. epg_status is not in this list, so it
            // is absent from the select and from getAllEPGColumnNames.
            String[] columns = { COLUMN_ID, COLUMN_EPG_VERSION, COLUMN_NAME, COLUMN_DESCRIPTION, COLUMN_CALL_LETTER,
                    COLUMN_CHANNEL_NUMBER, COLUMN_EPG_ID, COLUMN_IS_ACTIVE, COLUMN_IS_PLAYBACK, COLUMN_IS_DVR,
                    COLUMN_IMAGE_URL };
            for (int i = 0; i < columns.length; i++) {
                // Each entry reads like "channel.name AS channel_name". For _id the alias becomes
                // "channel__id", with a doubled underscore.
                sb.append(TABLE_NAME).append(".").append(columns[i]).append(" AS ").append(TABLE_NAME + "_")
                        .append(columns[i]);
                // The separator goes only between entries, so the result has no trailing comma.
                if (i != columns.length - 1) {
                    sb.append(", ");
                }
            }
            sChannelTableColumnNamesQuery = sb.toString();
        }
        return sChannelTableColumnNamesQuery;
    }

    public static String getAllEPGColumnNames(){

        if (sEPGChannelTableColumnNamesQuery == null) {

            final StringBuilder sb = new StringBuilder();

            String[] columns = { COLUMN_ID, COLUMN_EPG_VERSION, COLUMN_NAME, COLUMN_DESCRIPTION, COLUMN_CALL_LETTER,
                    COLUMN_CHANNEL_NUMBER, COLUMN_EPG_ID, COLUMN_IS_ACTIVE, COLUMN_IS_PLAYBACK, COLUMN_IS_DVR,
                    COLUMN_IMAGE_URL };
            for (int i = 0; i < columns.length; i++) {
                // Writes only the alias, without the "channel." qualifier, giving "channel__id,
                // channel_epg_version, channel_name, ...". These match the aliases produced by
                // getAllColumnsSelect.
                sb.append(TABLE_NAME + "_").append(columns[i]);

                if (i != columns.length - 1) {
                    sb.append(", ");
                }
            }
            sEPGChannelTableColumnNamesQuery = sb.toString();
        }
        return sEPGChannelTableColumnNamesQuery;
    }

    public static String getAllSeparatorColumnValues() {

        final StringBuilder sb = new StringBuilder();
        // Holds exactly one literal per column of getAllColumnsSelect, in the same order: -1 for
        // _id, 0 for epg_version, null for channel_number and epg_id, and 1 for the three flag
        // columns. The text columns get double-quoted words.
        String[] columns = { String.valueOf(-1), String.valueOf(0), "\"name\"", "\"description\"", "\"call_letter\"",
                "null", "null", String.valueOf(1), String.valueOf(1), String.valueOf(1), "\"image_url\"" };
        // Built fresh on every call, unlike the two cached lists. The counter puts ", " after
        // every value except the eleventh.
        int count= 0;
        for (String column : columns) {
            sb.append(column);
            if (count < columns.length - 1) {
                sb.append(", ");
            }
            count++;
        }
        return sb.toString();
    }


}
