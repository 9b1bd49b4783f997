/*
 * Reports a click on a cover row to the adapter's SimpleItem listener, with the item captured when
 * the row was bound. The listener is read at click time, so a null one ignores the click.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.SimpleItem;

final class SimpleItemClickListener implements View.OnClickListener {

    final SimpleItemAdapter adapter;
    final SimpleItem item;
    
    /**
     * Constructor.
     * @param adapter parent adapter.
     * @param item item.
     */
    SimpleItemClickListener(SimpleItemAdapter adapter, SimpleItem item){
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        if (adapter.listener != null){
            adapter.listener.onItemSelected(item);
        }
    }

}
