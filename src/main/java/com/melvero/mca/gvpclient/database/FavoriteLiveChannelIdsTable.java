/*
 * Describes the "favorites" table, a single column of integer channel ids, and gives
 * EPGDatabaseHelper the statements to create, empty and drop it.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class FavoriteLiveChannelIdsTable
{
    private static final String TAG = FavoriteLiveChannelIdsTable.class.getSimpleName();

    public static final  String TABLE_NAME = "favorites";

    public static final  String COLUMN_ID = "_id";
    public static final  int    COLUMN_ID_INDEX = 0;

    /**
     * An INTEGER PRIMARY KEY becomes the rowid, so each id is stored at most once and a duplicate
     * insert fails unless a conflict clause says otherwise.
     */
    public static final  String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY" + " "
                    + ")";

    private static final String DELETE_TABLE =
            "DELETE FROM " + TABLE_NAME;

    private static final String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private FavoriteLiveChannelIdsTable(){}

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
