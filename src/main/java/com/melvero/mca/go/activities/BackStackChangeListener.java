/*
 * Reacts to fragment back stack changes by reading the new top entry, logging an analytics event
 * for it, and then syncing the activity's menu selection and navigation to that entry. Entry names
 * must be FragmentNavigation constant names, and breadcrumb titles carry the display title. When
 * the stack becomes empty, nothing happens.
 */
package com.melvero.mca.go.activities;

import android.app.FragmentManager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.hybridge.FragmentNavigation;

final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener
{
    final BaseActivity activity;

    BackStackChangeListener(BaseActivity activity) { this.activity = activity; }

    @Override public final void onBackStackChanged()
    {
        String _TAG = this.activity.logTag;
        FragmentManager.BackStackEntry backStackEntry = activity.getTopBackStackEntry();
        if (backStackEntry != null)
        {
            // Enum valueOf throws IllegalArgumentException when the name matches no constant, so
            // every pushed entry must be named after one.
            FragmentNavigation navigation = FragmentNavigation.valueOf(backStackEntry.getName());
            String title = backStackEntry.getBreadCrumbTitle().toString();
            if (navigation == FragmentNavigation.DETAIL)
            {
                AnalyticsTracker.trackVodDetail(activity.getApplicationContext(), backStackEntry.getBreadCrumbShortTitle().toString());
            }
            else if (BaseActivity.selectedMenuIndex >= this.activity.menuTitles.length && navigation != FragmentNavigation.SEARCH)
            {
                // Menu indexes at or past the fixed titles address channel categories. With 5
                // titles and selectedMenuIndex 7, channel menu index 2 is tracked and the title
                // becomes the last fixed title.
                int index = BaseActivity.selectedMenuIndex - this.activity.menuTitles.length;
                AnalyticsTracker.trackNavigation(this.activity.getApplicationContext(), FragmentNavigation.CATEGORY, this.activity.getChannelMenuTitle(index));
                title = this.activity.menuTitles[this.activity.menuTitles.length - 1];
            }
            else
            {
                AnalyticsTracker.trackNavigation(this.activity.getApplicationContext(), navigation, title);
            }
            this.activity.updateMenuSelection();
            // Runs after updateMenuSelection and uses the top entry's name with the possibly
            // replaced title.
            this.activity.navigateTo(backStackEntry.getName(), title, true);
            String _TAG2 = this.activity.logTag;
        }
    }
}
