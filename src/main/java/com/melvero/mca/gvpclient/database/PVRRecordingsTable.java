/*
 * Declares the pvrrecording table, keyed by a text _id with an index on schedule_id. Static
 * helpers create, drop or empty the table through execSQL. getAllColumnsSelect aliases all eight
 * columns as "pvrrecording_" plus the name and caches the result on first use.
 * getAllSeparatorColumnValues returns eight literals in the same order, so the two lists line up
 * by position.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class PVRRecordingsTable {

    /**
     * Table name and fields.
     */
    public static final String TABLE_NAME = "pvrrecording";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SCHEDULE_ID = "schedule_id";
    public static final String COLUMN_REC_STATE = "state";
    public static final String COLUMN_REC_TYPE = "type";
    public static final String COLUMN_REC_LAST_MODIFIED = "last_modified";
    public static final String COLUMN_REC_HIERARCHY = "hierarchy";
    public static final String COLUMN_REC_CONFLICTED = "conflicted";
    public static final String COLUMN_PARENT_ID = "parent_id";

    public static final int NUM_COLUMNS = 8;
    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_SCHEDULE_ID_INDEX = 1;
    public static final int COLUMN_REC_STATE_INDEX = 2;
    public static final int COLUMN_REC_TYPE_INDEX = 3;
    public static final int COLUMN_REC_LAST_MODIFIED_INDEX = 4;
    /**
     * In CREATE_TABLE, conflicted comes before hierarchy, so conflicted sits at 5 and hierarchy at
     * 6. That is the reverse of the order in which the name constants are declared.
     */
    public static final int COLUMN_REC_CONFLICTED_INDEX = 5;
    public static final int COLUMN_REC_HIERARCHY_INDEX = 6;
    public static final int COLUMN_PARENT_ID_INDEX = 7;

    private static final String SCHEDULE_ID_INDEX = "pvr_schedule_id_index";
    /**
     * IF NOT EXISTS makes this statement do nothing when the table is already there. _id is a TEXT
     * primary key, so a second row with the same id text is rejected.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("+
                    COLUMN_ID + " TEXT PRIMARY KEY, " +
                    COLUMN_SCHEDULE_ID + " INTEGER NOT NULL, " +
                    COLUMN_REC_STATE + " INTEGER, "+
                    COLUMN_REC_TYPE + " INTEGER,"+
                    COLUMN_REC_LAST_MODIFIED + " INTEGER,"+
                    COLUMN_REC_CONFLICTED + " INTEGER, " +
                    COLUMN_REC_HIERARCHY + " INTEGER, "+
                    COLUMN_PARENT_ID + " TEXT)";
    private static final String CREATE_SCHEDULE_ID_INDEX = "CREATE INDEX "+SCHEDULE_ID_INDEX +" ON "+ TABLE_NAME + " ("+COLUMN_SCHEDULE_ID +")";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String DROP_SCHEDULE_ID_INDEX = "DROP INDEX IF EXISTS "+SCHEDULE_ID_INDEX;
    private static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME;
    /**
     * Null until the first call of getAllColumnsSelect, then holds the built list.
     */
    private static String sTableColumnNamesQuery;

    /**
     * Create the PVR recordings table.
     *
     * @param db
     *            the database to operate.
     */
    public static void createTable(SQLiteDatabase db) {
        // The index statement has no IF NOT EXISTS, so a repeated call throws there even though
        // the table statement passes.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_SCHEDULE_ID_INDEX);
    }

    /**
     * Drop the PVR recordings table.
     *
     * @param db
     *            the database to operate.
     */
    public static void dropTable(SQLiteDatabase db) {

        // IF EXISTS on the index drop avoids an error, since SQLite removes the table's indexes
        // along with the table.
        db.execSQL(DROP_TABLE);
        db.execSQL(DROP_SCHEDULE_ID_INDEX);
    }

    /**
     * Delete all PVR recordings table data.
     *
     * @param db
     *            the database to operate.
     */
    public static void deleteTable(SQLiteDatabase db) {
        // Empties the table but keeps the schema and the schedule_id index.
        db.execSQL(DELETE_TABLE);
    }

    /**
     * Get all columns of the PVR recordings table, prefixed with the table name and
     * a column naming convention.
     *
     * @return all columns, in a comma separated format.
     */
    public static String getAllColumnsSelect() {

        // Built once and reused. The column names are constants, so every call returns the same
        // text.
        if (sTableColumnNamesQuery == null) {

            final StringBuilder sb = new StringBuilder();
            String[] columns = {
                    COLUMN_ID,
                    COLUMN_SCHEDULE_ID,
                    COLUMN_REC_STATE,
                    COLUMN_REC_TYPE,
                    COLUMN_REC_LAST_MODIFIED,
                    COLUMN_REC_CONFLICTED,
                    COLUMN_REC_HIERARCHY,
                    COLUMN_PARENT_ID};
            for (int i = 0; i < columns.length; i++) {
                // Produces entries like "pvrrecording.schedule_id AS pvrrecording_schedule_id",
                // with ", " only between entries.
                sb.append(TABLE_NAME).append(".").append(columns[i])
                        .append(" AS ").append(TABLE_NAME + "_")
                        .append(columns[i]);
                if (i != columns.length - 1) {
                    sb.append(", ");
                }
            }
            sTableColumnNamesQuery = sb.toString();
        }
        return sTableColumnNamesQuery;
    }

    public static String getAllSeparatorColumnValues() {

        final StringBuilder sb = new StringBuilder();
        // Puts null for _id, schedule_id, last_modified and parent_id, and 0 for state, type,
        // conflicted and hierarchy, following the getAllColumnsSelect order. The list is rebuilt
        // on each call.
        String[] columns = { "null", "null","0" ,  "0" , "null" ,
               "0" ,"0" , "null"};

        int count= 0;
        for (String column : columns) {
            sb.append(column);
            if (count < columns.length - 1) {
                sb.append(", ");
            }
            count++;
        }

        return sb.toString();
    }
    /**
     * Private so the class only holds static members and is never instantiated.
     */
    private PVRRecordingsTable() {
    }
}
