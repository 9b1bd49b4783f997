/*
 * Opens and versions the local "analytics.db" file that holds the single analytics table.
 * SQLiteOpenHelper calls onConfigure on each open, then onCreate for a new file or
 * onUpgrade/onDowngrade when the stored version differs from 1. Any version change, up or down,
 * drops the table and recreates it empty.
 */
package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class AnalyticsDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = AnalyticsDatabaseHelper.class.getSimpleName();

    public static final String  DATABASE_NAME       = "analytics.db";
    public static final int     DATABASE_VERSION    = 1;

    public AnalyticsDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {

        // Enable write-ahead logging (WAL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Runs on every open before the create or upgrade callbacks, so these settings apply
            // to every connection this helper hands out.
            db.enableWriteAheadLogging();
            db.execSQL("PRAGMA read_uncommitted = true;");
        }
    }

    private void onDatabaseVersionChanged(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if(oldVersion != newVersion)
        {
            String message = "Upgrading database from version " + oldVersion + " to " + newVersion + ", destroy all data";

            // The drop has to come first because AnalyticsTable's CREATE TABLE has no IF NOT
            // EXISTS; all stored events are lost on any version change.
            AnalyticsTable.dropTable(db);

            onCreate(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Failures are rethrown, so opening fails and the new version is not recorded.
        try
        {

            AnalyticsTable.createTable(db);

            String message = "[onCreate] finish create table " + db;
        }
        catch(Exception e)
        {
            String message = "[onCreate] Exception creating db " + e.getMessage();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onDatabaseVersionChanged(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onDatabaseVersionChanged(db, oldVersion, newVersion);
    }
}
