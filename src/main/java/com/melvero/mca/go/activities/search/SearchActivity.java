/*
 * Shows search results in a pager whose pages are the live and VoD sources. The query comes from
 * saved state when recreated, or from an ACTION_SEARCH intent. It is handed to SearchPagerAdapter
 * and shown in the action bar title. A new search intent reuses the activity: the adapter's
 * fragments get the new query, and any detail fragment on top is popped. onSearchFinished
 * refreshes the tab strip so tab titles can change after results arrive.
 */
package com.melvero.mca.go.activities.search;

import android.app.FragmentManager;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.ViewPagerActivity;
import com.melvero.mca.go.activities.search.adapter.SearchPagerAdapter;
import com.melvero.mca.go.activities.search.source.SearchSourceType;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.fragments.search.SearchFinishedListener;
import com.melvero.mca.go.hybridge.FragmentNavigation;

public class SearchActivity extends ViewPagerActivity implements SearchFinishedListener {
	private String query;

	// ----------------------------------------------------------------------------------------------------------------
	// ---- Inherited Activity life cycle methods -----------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------------------
	@Override
	protected final void fetchSession() {
		setActionBarTitle(buildTitle(query));
		setDrawerIndicator(false);
	}


	public final void performLogout() {
		// Without a pager, the source for index 0 is used. The current page then flips between the
		// LIVE and VOD codes, and any other source type leaves the page unchanged.
		SearchSourceType streamType = (viewPager != null) ?
				SearchSourceType.fromIndex(viewPager.getCurrentItem()) : SearchSourceType.fromIndex(0);
		if(streamType == SearchSourceType.LIVE) {
			//change to VoD
			setCurrentPage(SearchSourceType.VOD.getCode());
		} else if(streamType == SearchSourceType.VOD) {
			setCurrentPage(SearchSourceType.LIVE.getCode());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logTag += '.' + SearchActivity.class.getSimpleName();

		super.onCreate(savedInstanceState);

		// Saved state comes first, so a recreated activity keeps the last query even if the
		// original intent held an older one.
		if (savedInstanceState != null) {
			query = savedInstanceState.getString(SearchManager.QUERY);
		} else {
			query = getQueryFromIntent(getIntent());
		}
		
		final String title = buildTitle(query);

		setupViewPager(title, false,
				new SearchPagerAdapter(getFragmentManager(), getApplicationContext(), query, this, GvpConfigManager.getInstance().isLiveOttEnabled(getApplicationContext())), true);
				
		Intent intent = getIntent();
		// The LIVE code is the default page. A "page" extra overrides it only on ACTION_SEARCH
		// intents, and any other intent opens the default page.
		int page = SearchSourceType.LIVE.getCode();
		if(intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			page = intent.getIntExtra("page", page);
		}

		setCurrentPage(page);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is stored so that later getIntent calls see this search rather than the
		// one that first created the activity.
		setIntent(intent);
		query = getQueryFromIntent(intent);
		
		((SearchPagerAdapter)pagerAdapter).updateQuery(query);

		FragmentManager.BackStackEntry topBackStackEntry = getTopBackStackEntry();
		if (topBackStackEntry != null && topBackStackEntry.getName().equalsIgnoreCase(FragmentNavigation.DETAIL.name())) {
			fragmentManager.popBackStackImmediate();
		}

		setActionBarTitle(buildTitle(query));
		setDrawerIndicator(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle inState) {
		// The key matches the one read in onCreate, so the query survives recreation.
		inState.putString(SearchManager.QUERY, query);
		super.onSaveInstanceState(inState);
	}

	// ----------------------------------------------------------------------------------------------------------------
	// ---- Inner methods -----------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------------------
	private static String getQueryFromIntent(Intent intent) {
		// Intents that are not ACTION_SEARCH give an empty query. A search intent without a query
		// extra gives null, since getStringExtra returns null for a missing key.
		String q = "";
		if(intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			q = intent.getStringExtra(SearchManager.QUERY);
		}
		return q;
	}

	private String buildTitle(String query) {
		// For the query cats, a phone shows "cats" in quotes, and a tablet prefixes it with the
		// results title string and a colon.
		String titleSuffix = "\"" + query + "\"";
		if(ScreenUtils.isTablet(this)) {
			return getResources().getString(StringResources.search_title_results) + ": " + titleSuffix;
		} else {
			return titleSuffix;
		}
	}

	@Override
	public final void onSearchFinished() {
		tabStrip.notifyDataSetChanged();		
	}

}
