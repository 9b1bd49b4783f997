/*
 * Reacts to page selections in the library pager. It writes the new position into the activity's
 * navigation state when there is one. It syncs the drawer through showPage and makes the shared
 * adapter cache's fragment for that position load its URL. It then reports the navigation, taken
 * from that fragment's "extraNav" arguments, to analytics.
 */
package com.melvero.mca.go.activities.library;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvero.mca.go.activities.library.adapter.LibraryPagerAdapter;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.NavigationArgs;
import com.melvero.mca.go.fragments.WebviewFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;

final class LibraryPageListener implements ViewPager.OnPageChangeListener {

	final LibraryActivity activity;

	LibraryPageListener(LibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		PagerAdapter pagerAdapter = activity.pagerAdapter;
		// The fragment comes from the adapter's static cache, so it is null when that position has
		// not been instantiated yet. In that case no load and no tracking happen.
		WebviewFragment currentFragment =  LibraryPagerAdapter.getFragment(position);
		// navigationState exists only when the activity was started with an "extraNav" extra.
		if (activity.navigationState != null) {
			activity.navigationState.position = position;
		}
		activity.showPage(position);
		if (currentFragment != null) {
			currentFragment.loadUrl();
			
			Bundle bundle = currentFragment.getArguments();
			
			NavigationArgs navArgs = (NavigationArgs) bundle.getParcelable("extraNav");
			// The navigation name is turned back into a FragmentNavigation constant, so a name
			// that matches no constant throws IllegalArgumentException.
			AnalyticsTracker.trackNavigation(activity.getApplicationContext(), FragmentNavigation.valueOf(navArgs.navigation), navArgs.url.toString());
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
