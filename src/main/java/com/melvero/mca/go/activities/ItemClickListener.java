/*
 * Drawer list item listener that records the tapped position as the pending menu selection;
 * NavigationDrawerToggle opens that section when the drawer closes.
 */
package com.melvero.mca.go.activities;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final BaseActivity activity;

    ItemClickListener (BaseActivity baseActivity) { super (); this.activity = baseActivity; }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String message = "[onItemClick] position " + position;
        this.activity.selectPendingMenu (position);
    }
    
    /**
     * The byte argument is ignored; this delegates to the one-argument constructor.
     */
    ItemClickListener (BaseActivity baseActivity, byte ignored) { this (baseActivity); }
}
