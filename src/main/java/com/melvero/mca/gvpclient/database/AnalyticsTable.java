/*
 * Holds the analytics table's name, column names and column positions, plus the SQL to create,
 * empty and drop it. AnalyticsDatabaseHelper creates and drops the table, and the provider and
 * resolver use the names and positions.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class AnalyticsTable
{
    private static final String TAG = AnalyticsTable.class.getSimpleName();

    public static final  String TABLE_NAME = "analytics";

    public static final  String COLUMN_DATETIME = "_datetime";
    /**
     * The *_INDEX values match the column declaration order below, which is what cursors from a
     * null projection return.
     */
    public static final  int    COLUMN_DATETIME_INDEX = 0;

    public static final  String COLUMN_EVENT = "_eventtype";
    public static final  int    COLUMN_EVENT_INDEX = 1;

    public static final  String COLUMN_DATA = "_data";
    public static final  int    COLUMN_DATA_INDEX = 2;

    /**
     * No primary key is declared, so rows are addressed by SQLite's implicit rowid, which
     * clearEvents orders by; without IF NOT EXISTS this statement fails if the table already
     * exists.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME            + " ("
                    + COLUMN_DATETIME   + " DATETIME NOT NULL,"
                    + COLUMN_EVENT      + " TEXT NOT NULL,"
                    + COLUMN_DATA       + " TEXT"
                    + ")";

    private static final String DELETE_TABLE =
            "DELETE FROM " + TABLE_NAME;

    private static final String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private AnalyticsTable(){}

    public static void createTable(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE);
    }

    public static void deleteTable(SQLiteDatabase db)
    {
        // Removes every row but keeps the table and its schema.
        db.execSQL(DELETE_TABLE);
    }

    public static void dropTable(SQLiteDatabase db)
    {
        db.execSQL(DROP_TABLE);
    }
}
