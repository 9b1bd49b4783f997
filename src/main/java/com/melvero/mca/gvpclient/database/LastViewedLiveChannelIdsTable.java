/*
 * Describes the "lastviewedchannel" table, which stores channel ids in rows keyed by an integer
 * id, and gives EPGDatabaseHelper the statements to create, empty and drop it.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class LastViewedLiveChannelIdsTable
{
    public static final  String TABLE_NAME = "lastviewedchannel";

    public static final  String COLUMN_ID  = "_id";
    public static final  int    COLUMN_ID_INDEX = 0;

    public static final  String COLUMN_CHANNEL_ID = "channel_id";
    public static final  int    COLUMN_CHANNEL_ID_INDEX = 1;


    /**
     * _id is an INTEGER PRIMARY KEY, so it becomes the rowid and SQLite assigns it when an insert
     * omits it; channel_id has no uniqueness rule, so the same channel can appear in several rows.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID         + " INTEGER PRIMARY KEY"    + ", "
                    + COLUMN_CHANNEL_ID + " INTEGER"
                    + " )";

    private static final String DELETE_TABLE =
            "DELETE FROM " + TABLE_NAME;

    private static final String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private LastViewedLiveChannelIdsTable(){}

    public static void createTable(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE);
    }

    public static void deleteTable(SQLiteDatabase db)
    {
        db.execSQL(DELETE_TABLE);
    }

    public static void dropTable(SQLiteDatabase db)
    {
        db.execSQL(DROP_TABLE);
    }
}
