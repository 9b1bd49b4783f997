/*
 * Opens and versions the "mcago.db" database that holds the nine channel, program, stream,
 * recording, image and request tables plus the view that EPGDBProvider defines. SQLiteOpenHelper
 * calls onConfigure on every open, then onCreate for a new file, or onUpgrade/onDowngrade when the
 * stored version differs from 9. Any version change drops all tables and the view and rebuilds
 * them empty, so every cached row is discarded.
 */
package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class EPGDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = EPGDatabaseHelper.class.getSimpleName();

    public static final  String DATABASE_NAME       = "mcago.db";
    public static final  int    DATABASE_VERSION    = 9;

    public EPGDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {

        // Enable write-ahead logging (WAL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Applied on every open, before the create or upgrade callbacks run.
            db.enableWriteAheadLogging();
            db.execSQL("PRAGMA read_uncommitted = true;");
        }
    }

    private void onDatabaseVersionChanged(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if(oldVersion != newVersion)
        {
            String message = "Upgrading database from version " + oldVersion + " to " + newVersion + ", destroy all data";

            // The nine tables dropped here are the same nine that onCreate creates, then the view,
            // so a version change leaves nothing behind before the rebuild.
            LiveChannelTable.dropTable(db);
            LiveProgramTable.dropTable(db);
            LiveStreamTable.dropTable(db);
            SubscribedLiveChannelIdsTable.dropTable(db);
            FavoriteLiveChannelIdsTable.dropTable(db);
            LastViewedLiveChannelIdsTable.dropTable(db);
            PVRRecordingsTable.dropTable(db);
            ImagesTable.dropTable(db);
            EPGProgramsRequestTable.dropTable(db);

            EPGDBProvider.dropEPGView(db);

            onCreate(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // A failure in any create step skips the remaining ones and is rethrown, so the open fails
        // and the version is not recorded. ImagesTable's CREATE INDEX has no IF NOT EXISTS, so it
        // throws if that table was not dropped first.
        try
        {

            LiveChannelTable.createTable(db);
            LiveProgramTable.createTable(db);
            LiveStreamTable.createTable(db);
            SubscribedLiveChannelIdsTable.createTable(db);
            FavoriteLiveChannelIdsTable.createTable(db);
            LastViewedLiveChannelIdsTable.createTable(db);
            PVRRecordingsTable.createTable(db);
            ImagesTable.createTable(db);
            EPGProgramsRequestTable.createTable(db);

            // The view is created last, after every table exists.
            EPGDBProvider.createEPGView(db);

            String message = "[onCreate] finish create table " + db;
        }
        catch(Exception e)
        {
            String message = "[onCreate] Exception creating db " + e.getMessage();
            // RuntimeExceptions keep their original type, and checked exceptions are wrapped with
            // the built message.
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(message, e);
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
