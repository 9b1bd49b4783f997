/*
 * Describes the "epg_program_requests" table, which maps a text cache key to an integer datetime,
 * and gives EPGDatabaseHelper the statements to create, empty and drop it.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class EPGProgramsRequestTable
{
    public static final  String TABLE_NAME = "epg_program_requests";

    public static final  String COLUMN_ID = "_id";
    public static final  int    COLUMN_ID_INDEX = 0;

    public static final  String COLUMN_DATETIME = "datetime";
    public static final  int    COLUMN_DATETIME_INDEX = 1;

    /**
     * Names the same "_id" column at the same position as COLUMN_ID, so either constant can be
     * used.
     */
    public static final  String COLUMN_CACHE_KEY = "_id";
    public static final  int    COLUMN_CACHE_KEY_INDEX = 0;

    public static final  long   DEFAULT_DATETIME = 0;

    /**
     * The cache key is the primary key, so a second plain insert of the same key fails the
     * constraint; datetime may be null.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_CACHE_KEY + " TEXT NOT NULL PRIMARY KEY"       + ", "
                    + COLUMN_DATETIME + " INTEGER"
                    + ")";

    private static final String DELETE_TABLE =
            "DELETE FROM " + TABLE_NAME;

    private static final String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private EPGProgramsRequestTable(){}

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
