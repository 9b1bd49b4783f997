package com.melvero.mca.go.fragments.search.adapters;

import com.melvero.mca.gvpclient.model.SimpleItem;

/**
 * Observes SimpleItem selections.
 */
public interface OnSimpleItemSelectedListener {
    /**
     * An item was selected.
     * @param item selected item.
     */
    public abstract void onItemSelected(SimpleItem item);
}
