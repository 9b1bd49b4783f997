package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;

public class AnalyticsDBProvider extends ContentProvider
{
    public static final String      ANALYTICS_PATH  = "analytics";
    /**
     * Code the matcher returns for the analytics path under sAuthority; every other URI matches
     * UriMatcher.NO_MATCH and falls to the default branches.
     */
    public static final int         ANALYTICS_MATCH = 1;
    public static final String      URI_PATH_SEP    = "/";

    private static final String     VND_ANDROID_CURSOR_DIR = "vnd.android.cursor.dir/";

    /**
     * Empty until onCreate assigns it, and static, so AnalyticsResolver in the same process can
     * build its URI only after this provider has been created.
     */
    public static String            sAuthority      = "";

    private AnalyticsDatabaseHelper  mDbHelper;
    private UriMatcher              mUriMatcher;
    /**
     * Stays null when opening the database in onCreate throws.
     */
    protected SQLiteDatabase        mDatabase;

    private int deleteAnalytics(Uri uri, String where, String[] args)
    {
        int amountDeleted;

        amountDeleted = mDatabase.delete(AnalyticsTable.TABLE_NAME, where, args);

        // A matched delete that removes nothing is reported as -1, so delete() returns -1 for that
        // case and 0 for an unmatched URI.
        if (amountDeleted == 0)
        {
            amountDeleted = -1;
        }

        return amountDeleted;
    }

    public AnalyticsDatabaseHelper getDatabaseHelper()
    {
        return mDbHelper;
    }

    private Uri insertAnalytics(Uri uri, ContentValues values)
    {
        long        rowId;
        Uri         resultNewRowUri = null;

        rowId =     -1;

        if (null != mDatabase)
        {
            // Any failure leaves rowId at -1: either the database never opened, or
            // insertWithOnConflict reported -1 for an error.
            rowId = mDatabase.insertWithOnConflict(AnalyticsTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (rowId != -1)
        {
            resultNewRowUri = Uri.parse(uri + URI_PATH_SEP + rowId);
        }

        return resultNewRowUri;
    }

    @Override
    public String getType(Uri uri)
    {
        String result = null;

        StringBuilder sb = new StringBuilder();

        switch (mUriMatcher.match(uri))
        {
            case ANALYTICS_MATCH:
                // Produces "vnd.android.cursor.dir/vnd.<authority>.analytics", a directory type
                // because the single URI addresses all rows.
                result = sb.append(VND_ANDROID_CURSOR_DIR).append("vnd.").append(sAuthority).append(".").append(ANALYTICS_PATH).toString();
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public boolean onCreate ()
    {
        Context context;
        boolean success = false;

        context = getContext();
        // The authority is the application package name plus ".database.analyticsdbprovider", the
        // lower-cased simple class name.
        sAuthority = context.getApplicationContext().getPackageName() + ".database." + AnalyticsDBProvider.class.getSimpleName().toLowerCase(Locale.US);

        mDbHelper = new AnalyticsDatabaseHelper(context);

        try
        {
            // An exception here is swallowed, so onCreate returns false and mDatabase stays null,
            // but the matcher is still registered below.
            mDatabase = mDbHelper.getWritableDatabase();
            success = true;
        }
        catch(Exception ignored)
        {
        }

        // Must follow the sAuthority assignment, because the matcher registers whatever authority
        // the field holds at this moment.
        registerUriMatcher();

        return success;
    }

    protected void registerUriMatcher()
    {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        mUriMatcher.addURI(sAuthority, ANALYTICS_PATH,     ANALYTICS_MATCH);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        Uri result = null;

        switch (mUriMatcher.match(uri))
        {
            case ANALYTICS_MATCH:
                result = insertAnalytics(uri, values);
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {
        Cursor result = null;

        switch(mUriMatcher.match(uri))
        {
            case ANALYTICS_MATCH:
                result = queryAnalytics(uri, projection, selection, selectionArgs, sortOrder);
                break;
            default:
                break;
        }

        return result;
    }

    private Cursor queryAnalytics(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor c;

        // With no sort order given, rows come back oldest first by _datetime.
        if (null == sortOrder || sortOrder.equals(""))
        {
            sortOrder = AnalyticsTable.COLUMN_DATETIME + " ASC";
        }

        // The URI carries no row id, so only the selection narrows rows; a null projection returns
        // all columns in table order.
        c = mDatabase.query(AnalyticsTable.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);

        return c;
    }

    private int updateAnalytics(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int amountUpdated;

        amountUpdated = mDatabase.update(AnalyticsTable.TABLE_NAME, values, selection, selectionArgs);

        return amountUpdated;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int updatedCount = 0;

        switch (mUriMatcher.match(uri))
        {
            case ANALYTICS_MATCH:
                updatedCount = updateAnalytics(uri, values, selection, selectionArgs);
                break;
            default:
                break;
        }

        return updatedCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int deletedCount = 0;

        switch(mUriMatcher.match(uri))
        {
            case ANALYTICS_MATCH:
                deletedCount = deleteAnalytics(uri, selection, selectionArgs);
                break;
            default:
                break;
        }

        return deletedCount;
    }
}
