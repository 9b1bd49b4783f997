/*
 * Search listener that resets the search view on every submit and decides from
 * BaseActivity.connected whether the query goes on.
 */
package com.melvero.mca.go.activities;

import android.widget.SearchView;

import com.melvero.mca.go.StringResources;

final class SearchQueryListener implements SearchView.OnQueryTextListener
{
    final BaseActivity activity;

    SearchQueryListener (BaseActivity baseActivity) { super (); this.activity = baseActivity; }
    
    @Override
    public final boolean onQueryTextChange (String newText) { return false; }

    @Override
    public final boolean onQueryTextSubmit(String query)
    {
        activity.searchView.clearFocus();
        activity.searchView.setQuery("", false);
        activity.searchView.setIconified(true);
        
        // When offline, the connection dialog is shown and true marks the query handled. When
        // online, false lets SearchView run its default search action. Either way the view has
        // already been cleared.
        if (!BaseActivity.connected)
            activity.showErrorDialog(StringResources.dialog_connection_text);
        else
            return false;
        
        return true;
    }
}
