/*
 * Abstract base that adds a tabbed pager to the shell's content container. Subclasses call
 * setupViewPager once with their adapter, may move pages with setCurrentPage, and implement
 * fetchSession, which runs when back pops a detail screen.
 */
package com.melvero.mca.go.activities;

import android.app.FragmentManager;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.common.FontHelper;
import com.melvero.mca.go.common.FontStyle;
import com.melvero.mca.go.widgets.SmoothScrollViewPager;

abstract public class ViewPagerActivity extends BaseActivity {
	
	public SmoothScrollViewPager viewPager;
	
	public PagerAdapter pagerAdapter;
	
	public PagerSlidingTabStrip tabStrip;
	
	
	/**
	 * The pager layout is inflated without attaching, then added to the content container. The tab
	 * strip is found on the activity, so it must be in that layout; fillScreen stretches the tabs
	 * and sets 5 px side padding, e.g. three tabs share the full width.
	 */
	protected final void setupViewPager(String header, boolean enableDrawer, PagerAdapter adapter, boolean fillScreen) {
		overridePendingTransition(0, 0);

		ViewGroup frameMainContent = (ViewGroup) findViewById(contentContainerId);
		View frameViewPager = getLayoutInflater().inflate(LayoutIds.widget_smooth_viewpager_with_tabs, frameMainContent, false);
		frameMainContent.addView(frameViewPager);
	
		setDrawerIndicator(enableDrawer);
		setActionBarTitle(header);
		
		viewPager = (SmoothScrollViewPager) frameViewPager.findViewById(ViewIds.viewpager);
		viewPager.setPagingEnabled(true);
		pagerAdapter = adapter;
		viewPager.setAdapter(pagerAdapter);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.tabs);
		tabStrip.setTypeface(FontHelper.getTypeface(this, FontStyle.LIGHT), Typeface.NORMAL);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(DimenIds.textsize_decorator_pager_sliding_tab_strip));
		tabStrip.setShouldExpand(fillScreen);
		tabStrip.setAllCaps(false);
		if (fillScreen) {
			tabStrip.setTabPaddingLeftRight(5);
		}
		tabStrip.setViewPager(viewPager);
	}
	
	
	/**
	 * Does nothing before setupViewPager has assigned the pager.
	 */
	protected final void setCurrentPage(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
	}

	
	@Override
	public void onBackPressed() {
		FragmentManager.BackStackEntry backStackEntry = getTopBackStackEntry();
		
		// with no player open, leaving a detail screen pops it and refreshes the session
		if (playerFragment == null && backStackEntry != null && backStackEntry.getName().equalsIgnoreCase(FragmentNavigation.DETAIL.name())){
			// Pops synchronously so the detail entry is gone before fetchSession runs.
			fragmentManager.popBackStackImmediate();
			fetchSession();
			
		} else {
			super.onBackPressed();
		}
	}

	
	/**
	 * Called after a detail screen is popped by back while no player is open.
	 */
	protected abstract void fetchSession();
	
}
