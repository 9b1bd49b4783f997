/*
 * Describes the "images" table with six columns, keyed by a text id and indexed on that id, and
 * gives EPGDatabaseHelper the statements to create, empty and drop it. applyBindings fills a
 * prepared statement from ContentValues using the column positions defined here.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class ImagesTable
{
    public static final  int    NUM_COLUMNS                 = 5;

    public static final  String TABLE_NAME                  = "images";

    public static final  String COLUMN_ID                   = "_id";
    public static final  int    COLUMN_ID_INDEX             = 0;

    public static final  String COLUMN_TYPE                 = "type";
    /**
     * Each position is the previous one plus 1: id 0, type 1, url 2, width 3, height 4,
     * maxDateNeeded 5.
     */
    public static final  int    COLUMN_TYPE_INDEX           = COLUMN_ID_INDEX    + 1;

    public static final  String COLUMN_URL                  = "url";
    public static final  int    COLUMN_URL_INDEX            = COLUMN_TYPE_INDEX + 1;

    public static final  String COLUMN_WIDTH                = "width";
    public static final  int    COLUMN_WIDTH_INDEX          = COLUMN_URL_INDEX    + 1;

    public static final  String COLUMN_HEIGHT               = "height";
    public static final  int    COLUMN_HEIGHT_INDEX         = COLUMN_WIDTH_INDEX  + 1;

    public static final  String COLUMN_MAX_DATE             = "maxDateNeeded";
    public static final  int    COLUMN_MAX_DATE_INDEX       = COLUMN_HEIGHT_INDEX + 1;

    private static final String ID_INDEX                    = TABLE_NAME + "_table_id_index";

    /**
     * type and maxDateNeeded are NOT NULL; url, width and height may be null.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME      + " ("
                    + COLUMN_ID         + " TEXT PRIMARY KEY"    + ", "
                    + COLUMN_TYPE       + " INTEGER NOT NULL"    + ", "
                    + COLUMN_URL        + " TEXT"                + ", "
                    + COLUMN_WIDTH      + " INTEGER"             + ","
                    + COLUMN_HEIGHT     + " INTEGER"             + ", "
                    + COLUMN_MAX_DATE   + " INTEGER NOT NULL"
                    + ")";

    private static final String CREATE_INDEX_ID =
            "CREATE INDEX " + ID_INDEX + " ON "
                    + TABLE_NAME + "(" + COLUMN_ID + ")";

    private static final String DELETE_TABLE =
            "DELETE FROM " + TABLE_NAME;

    private static final String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private static final String DROP_INDEX_ID =
            "DROP INDEX IF EXISTS " + ID_INDEX;

    private ImagesTable() {}

    /**
     * SQLite bind parameters are 1-based, so each column's 0-based index is shifted by one: url at
     * index 2 binds to parameter 3. The statement needs six placeholders in column order, and
     * every value must be present, because bindString rejects null and the integers are unboxed.
     */
    public static void applyBindings(SQLiteStatement statement, ContentValues values)
    {
        statement.bindString(COLUMN_ID_INDEX + 1,       values.getAsString (COLUMN_ID));
        statement.bindLong  (COLUMN_TYPE_INDEX + 1,     values.getAsInteger(COLUMN_TYPE));
        statement.bindString(COLUMN_URL_INDEX + 1,      values.getAsString (COLUMN_URL));
        statement.bindLong  (COLUMN_WIDTH_INDEX + 1,    values.getAsInteger(COLUMN_WIDTH));
        statement.bindLong  (COLUMN_HEIGHT_INDEX + 1,   values.getAsInteger(COLUMN_HEIGHT));
        statement.bindLong  (COLUMN_MAX_DATE_INDEX + 1, values.getAsInteger(COLUMN_MAX_DATE));
    }

    public static void createTable(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE);
        // The index is created after the table it covers, and this statement has no IF NOT EXISTS.
        db.execSQL(CREATE_INDEX_ID);
    }

    public static void deleteTable(SQLiteDatabase db)
    {
        db.execSQL(DELETE_TABLE);
    }

    public static void dropTable(SQLiteDatabase db)
    {
        db.execSQL(DROP_TABLE);
        // Dropping the table already removes its indexes, so IF EXISTS keeps this second statement
        // from failing.
        db.execSQL(DROP_INDEX_ID);
    }
}
