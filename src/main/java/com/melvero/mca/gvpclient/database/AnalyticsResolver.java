/*
 * Client-side access to stored analytics events through the ContentResolver and
 * AnalyticsDBProvider's URI. Writes turn an AnalyticsEvent into three column values. Reads turn
 * cursor rows back into events, either as one list or grouped by event type. clearEvents trims the
 * oldest rows. Every public method does nothing, or returns null, while the provider's static
 * authority is still empty.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.parsing.GVPParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class AnalyticsResolver
{
    private final static String TAG = AnalyticsResolver.class.getSimpleName();

    private static final String CONTENT = "content://";

    /**
     * Built once and shared by all instances; it stays null until AnalyticsDBProvider.sAuthority
     * is non-empty.
     */
    private static Uri sAnaliticsEventURI;

    private final ContentResolver mContentResolver;

    public AnalyticsResolver(Context context)
    {
        mContentResolver = context.getContentResolver();
    }

    private static Uri getAnalyticsEventURI()
    {
        boolean needCreate = true;

        // Rebuilt only while the cache is null and the authority is known; once set, the URI is
        // never recomputed.
        needCreate &= (sAnaliticsEventURI == null);
        needCreate &= !TextUtils.isEmpty(AnalyticsDBProvider.sAuthority);

        if (needCreate)
        {
            sAnaliticsEventURI = Uri.parse(CONTENT + AnalyticsDBProvider.sAuthority + AnalyticsDBProvider.URI_PATH_SEP + AnalyticsDBProvider.ANALYTICS_PATH);
        }

        return sAnaliticsEventURI;
    }

    private List<AnalyticsEvent> parseEventCollection(Cursor cursor)
    {
        String eventType;
        long timestamp;
        List<AnalyticsEvent> events = new ArrayList<>();

        while (cursor.moveToNext())
        {
            // Positions 0, 1 and 2 follow the table's column order (_datetime, _eventtype, _data),
            // which matches AnalyticsTable's *_INDEX constants, because queries pass a null
            // projection.
            eventType = cursor.getString(1);
            timestamp = cursor.getLong(0);
            String dataStr = cursor.getString(2);

            WeakHashMap map = null;

            try {
                // A parse failure is printed and the event is still added, with a null data map.
                map = GVPParser.fromString(dataStr, WeakHashMap.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnalyticsEvent evento = new AnalyticsEvent(EventCollection.fromString(eventType), timestamp, map);

            events.add(evento);
        }

        String temp = TAG;
        String message = "[ANALYTICS] "+events;

        return events;
    }

    private HashMap<String,List<AnalyticsEvent>> parseEventCollections(Cursor cursor)
    {
        String eventType;
        long timestamp;
        AnalyticsEvent event;
        HashMap<String, List<AnalyticsEvent>> collections = new HashMap<>();

        while (cursor.moveToNext())
        {
            eventType = cursor.getString(1);
            timestamp = cursor.getLong(0);
            String dataStr = cursor.getString(2);
            // Unlike parseEventCollection, the data column is passed through as the raw string,
            // not parsed.
            event = new AnalyticsEvent(EventCollection.fromString(eventType), timestamp, dataStr);

            // Groups by the raw type string; rows "a", "b", "a" give {"a": [row1, row3], "b":
            // [row2]}, each list in cursor order.
            if(!collections.containsKey(eventType))
            {
                collections.put(eventType, new ArrayList<AnalyticsEvent>());
            }

            collections.get(eventType).add(event);
        }

        String temp = TAG;
        String message = "[ANALYTICS] "+collections;

        return collections;
    }

    /**
     * Remove the given number of oldest events on Database
     */
    public void clearEvents(int count)
    {

        // The oldest rows by insertion order. The count the provider returns is ignored.
        if (getAnalyticsEventURI() != null)
        {
            // The subquery picks the count smallest rowids, so count 3 removes the three
            // earliest-inserted rows; count 0 removes none.
            mContentResolver.delete(sAnaliticsEventURI, "rowid IN (SELECT rowid FROM " + AnalyticsTable.TABLE_NAME + " ORDER BY rowid LIMIT ?)",
                    new String[] { String.valueOf(count) });
        }
    }

    /**
     * Insert an [AnalyticsEvent] into Database
     *
     * @param event the event to store
     */
    public void insertEvent(AnalyticsEvent event)
    {
        if (getAnalyticsEventURI() != null)
        {
            ContentValues values = new ContentValues();

            values.put(AnalyticsTable.COLUMN_EVENT, event.event);
            values.put(AnalyticsTable.COLUMN_DATETIME, event.timestamp);
            values.put(AnalyticsTable.COLUMN_DATA, event.dataStr);

            mContentResolver.insert(sAnaliticsEventURI, values);
        }
    }

    /**
     * Select all the events from DB
     *
     * @return {HashMap<String,List<AnalyticsEvent>>} List of events
     */
    public HashMap<String,List<AnalyticsEvent>> selectAllEvents()
    {
        Cursor cursor;
        HashMap<String, List<AnalyticsEvent>> collection = null;

        if (getAnalyticsEventURI() != null)
        {
            // No sort is passed, so the provider's default orders rows by _datetime ascending.
            cursor = mContentResolver.query(sAnaliticsEventURI, null, null, null, null);

            if (cursor != null)
            {
                collection = parseEventCollections(cursor);
                cursor.close();
            }
        }

        // Null means either the URI is unavailable or the resolver returned no cursor; an empty
        // table gives an empty map instead.
        return collection;
    }

    /**
     * Select all the events from DB
     *
     * @return {List<AnalyticsEvent>} List of events
     */
    public List<AnalyticsEvent> selectAllEventsList()
    {
        Cursor cursor;
        List<AnalyticsEvent> collection = null;

        if (getAnalyticsEventURI() != null)
        {
            cursor = mContentResolver.query(sAnaliticsEventURI, null, null, null, null);

            if (cursor != null)
            {
                collection = parseEventCollection(cursor);
                cursor.close();
            }
        }

        return collection;
    }

}
