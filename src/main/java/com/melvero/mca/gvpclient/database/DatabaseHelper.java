package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.melvero.mca.gvpclient.util.Log;

/**
 * The Class DatabaseHelper.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /** The Constant TAG. */
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    
    /** The Constant DATABASE_NAME. */
    public static final String DATABASE_NAME = "paytvepg.db"; 
    
    /** The Constant DATABASE_VERSION. */
    public static final int DATABASE_VERSION = 1;
    
    /**
     * Instantiates a new database helper.
     *
     * @param context
     *            the context
     */
    public DatabaseHelper(Context context) {
        // Raising DATABASE_VERSION triggers onUpgrade, which drops every table along with its
        // data.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "[DatabaseHelper] constructor " + DATABASE_NAME + "." + DATABASE_VERSION);
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onConfigure(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
    	
    	Log.d(TAG, "[onConfigure] configure table");
    	
    	if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)){
    		// Enable write-ahead logging and allow reads of uncommitted data
    		db.enableWriteAheadLogging();
    		// Reads may see data that other connections have not yet committed.
    		db.execSQL("PRAGMA read_uncommitted = true;");
    	}

    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Failures are logged and rethrown, so opening fails and no partial schema is kept.
		try {
			Log.d(TAG, "[onCreate] create table");
			// Create all tables here
			LiveChannelTable.createTable(db);
			LiveProgramTable.createTable(db);
			LiveStreamTable.createTable(db);
			SubscribedLiveChannelIdsTable.createTable(db);
			FavoriteLiveChannelIdsTable.createTable(db);
            LastViewedLiveChannelIdsTable.createTable(db);
            AnalyticsTable.createTable(db);
            PVRRecordingsTable.createTable(db);		
			Log.d(TAG, "[onCreate] finish create table " + db);
		} catch (Exception e) {
			Log.e(TAG, "[onCreate] Exception creating db " + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Nothing is migrated. Any version change drops every table and rebuilds it empty.
		if (oldVersion != newVersion) {
            Log.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", destroy all data");
        	
           	LiveChannelTable.dropTable(db);
        	LiveProgramTable.dropTable(db);
        	LiveStreamTable.dropTable(db);
			SubscribedLiveChannelIdsTable.dropTable(db);
			FavoriteLiveChannelIdsTable.dropTable(db);
            LastViewedLiveChannelIdsTable.dropTable(db);
            AnalyticsTable.dropTable(db);
            PVRRecordingsTable.dropTable(db);
        	
        	// The drop list above must stay in step with the table list in onCreate.
        	onCreate(db);

		}
	}
}
