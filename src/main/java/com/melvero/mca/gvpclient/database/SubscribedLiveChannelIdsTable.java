package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds only channel ids. As INTEGER PRIMARY KEY, _id is SQLite's rowid alias, so inserting a
 * duplicate id fails on the key constraint.
 */
public final class SubscribedLiveChannelIdsTable {

    private static final String TAG = SubscribedLiveChannelIdsTable.class.getSimpleName();
    /**
     * Table name and fields.
     */
    public static final String TABLE_NAME = "subscribedChannel";

    public static final String COLUMN_ID = "_id";

    public static final int COLUMN_ID_INDEX = 0;

    /**
     * IF NOT EXISTS lets createTable run again on a database that already has the table.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY " +
                    ")";

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME;

    /**
     * Create the subscribed channels table.
     *
     * @param db
     *            the database to operate.
     */
    public static void createTable(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drop the subscribed channels table.
     *
     * @param db
     *            the database to operate.
     */
    public static void dropTable(SQLiteDatabase db) {

        db.execSQL(DROP_TABLE);
    }

    /**
     * Delete all subscribed channels table data.
     *
     * @param db
     *            the database to operate.
     */
    public static void deleteTable(SQLiteDatabase db) {

        db.execSQL(DELETE_TABLE);
    }

    private SubscribedLiveChannelIdsTable() {
    }

}
