/*
 * Drawer toggle for BaseActivity that refreshes the options menu on open and close, and on close
 * opens the section picked while the drawer was open.
 */
package com.melvero.mca.go.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class NavigationDrawerToggle extends ActionBarDrawerToggle
{
    final BaseActivity activity;

    NavigationDrawerToggle (BaseActivity activity, Activity aActivity, DrawerLayout aDrawerLayout, int aDrawerImageRes, int aOpenDrawerContentDescRes, int aCloseDrawerContentDescRes)
    {
        super (aActivity, aDrawerLayout, aDrawerImageRes, aOpenDrawerContentDescRes, aCloseDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed (View view)
    {
        String message = "[onDrawerClosed] current[" + BaseActivity.selectedMenuIndex + "] next[" + BaseActivity.pendingMenuIndex + "]";

        // After the menu refresh, a section opens only when channels are loaded and
        // pendingMenuIndex is not -1. The index is capped at the last menu title, so with 5 titles
        // a pending 8 opens section 4.
        this.activity.invalidateOptionsMenu();
        
        // open the section chosen while the drawer was open
        if ((BaseActivity.channels != null) && (BaseActivity.pendingMenuIndex != -1))
            this.activity.openMenuSection (Math.min (BaseActivity.pendingMenuIndex, this.activity.menuTitles.length - 1));
    }

    @Override
    public final void onDrawerOpened (View drawerView) { this.activity.invalidateOptionsMenu (); }
}
