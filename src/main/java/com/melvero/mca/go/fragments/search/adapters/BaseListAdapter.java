package com.melvero.mca.go.fragments.search.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base ListAdapter that keeps the width and height of its items.
 *
 * @param <T> a model class.
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {
    
    protected int itemWidth, itemHeight;

    public BaseListAdapter(final Context context, final int textViewResourceId,
            List<T> objects, int itemWidth, int itemHeight) {
        super(context, textViewResourceId, objects);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Clear cached item views implementation.
     */
    protected abstract void clearCachedViews();

    /**
     * Update the items with these from newList parameter.
     *
     * @param newList items list.
     * @param remove true indicates it must clean previous items and cached views.
     */
    public final void updateItems(List<T> newList, boolean remove){
        // Null or empty input leaves the current items and cached views untouched, but observers
        // are still notified at the end.
        if (newList != null && newList.size() > 0){
            
            // We work with a copy of the given list
            List<T> newItems = new ArrayList<T>(newList);
            
            // Notification is paused so that clear and addAll do not each trigger a refresh; a
            // single refresh follows at the end.
            setNotifyOnChange(false);

            if (remove){
               clear();
               clearCachedViews();
            }
            addAll(newItems);

            setNotifyOnChange(true);
        }
        
        // Runs on every call, even for null or empty input, so the list always redraws once.
        notifyDataSetChanged();
    }
}
