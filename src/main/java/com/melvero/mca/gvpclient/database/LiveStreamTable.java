/*
 * Declares the streams table and its composite key on _id, channel_id and epg_version, plus an
 * extra index on channel_id. Static helpers create the table, drop it, or delete its rows through
 * SQLiteDatabase.execSQL. createTable has to run before the table is used; dropTable removes the
 * schema, while deleteTable keeps it.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class LiveStreamTable {

    private static final String TAG = LiveStreamTable.class.getSimpleName();
    /**
     * Table name and fields.
     */
    public static final String TABLE_NAME = "streams";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_QUALITY = "quality";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_EPG_VERSION = "epg_version";


    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_CHANNEL_ID_INDEX = 1;
    public static final int COLUMN_URL_INDEX = 2;
    public static final int COLUMN_QUALITY_INDEX = 3;
    public static final int COLUMN_TYPE_INDEX = 4;
    /**
     * Positions follow CREATE_TABLE column order, with epg_version last at 5.
     */
    public static final int COLUMN_ID_EPG_VERSION = 5;

    private static final String CHANNEL_ID_INDEX = "stream_table_channel_id_index";


    /**
     * The three-column key lets one stream _id recur across channels or EPG versions. For example,
     * (3, 10, 1) and (3, 10, 2) are two distinct rows, while a repeated (3, 10, 1) is rejected.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER NOT NULL," +
                    COLUMN_CHANNEL_ID + " INTEGER NOT NULL," +
                    COLUMN_URL + " TEXT," +
                    COLUMN_QUALITY + " INTEGER," +
                    COLUMN_TYPE + " INTEGER," +
                    COLUMN_EPG_VERSION + " INTEGER NOT NULL, " +
                    "PRIMARY KEY (" + COLUMN_ID + "," + COLUMN_CHANNEL_ID + "," + COLUMN_EPG_VERSION+")"+
                    " )";

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String DROP_INDEX_CHANNEL_ID = "DROP INDEX IF EXISTS " + CHANNEL_ID_INDEX;


    private static final String CREATE_INDEX_CHANNEL_ID =
            "CREATE INDEX " + CHANNEL_ID_INDEX +" ON "+ TABLE_NAME + " ("+COLUMN_CHANNEL_ID +")";

    private static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME;

    /**
     * Create the Stream table.
     *
     * @param db
     *            the database to operate.
     */
    public static void createTable(SQLiteDatabase db) {

        // Neither statement uses IF NOT EXISTS, so a second call on the same database makes
        // execSQL throw.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_INDEX_CHANNEL_ID);
    }

    /**
     * Drop the Stream table.
     *
     * @param db
     *            the database to operate.
     */
    public static void dropTable(SQLiteDatabase db) {

        // SQLite drops the index together with the table, and IF EXISTS keeps the following index
        // drop from failing.
        db.execSQL(DROP_TABLE);
        db.execSQL(DROP_INDEX_CHANNEL_ID);
    }

    /**
     * Delete all Stream table data.
     *
     * @param db
     *            the database to operate.
     */
    public static void deleteTable(SQLiteDatabase db) {

        // Clears all rows but keeps the table and its channel_id index.
        db.execSQL(DELETE_TABLE);
    }

    private LiveStreamTable() {
    }

}
