/*
 * Supplies the search result fragments: a live page and a VoD page when live is enabled, otherwise
 * one VoD page. Created or restored fragments are recorded in a static cache by position and get
 * the activity's finished listener. updateQuery pushes a new query into the cached fragments
 * instead of rebuilding pages. Page titles come from a cached fragment when one exists, so they
 * can reflect its results, and from fixed string resources otherwise.
 */
package com.melvero.mca.go.activities.search.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.search.source.SearchSourceType;
import com.melvero.mca.go.fragments.search.SearchFinishedListener;
import com.melvero.mca.go.fragments.search.SearchFragment;
import com.melvero.mca.go.fragments.search.SearchLiveFragment;
import com.melvero.mca.go.fragments.search.SearchVoDFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {

	private String tag = SearchPagerAdapter.class.getSimpleName();
	/**
	 * Static and shared across adapter instances. Entries are stored by page position but read by
	 * SearchSourceType code, so the two must match.
	 */
	private static final SparseArray<SearchFragment> fragments = new SparseArray<SearchFragment>();

	/**
	 * Called by fragments when a search completes; SearchActivity uses it to refresh its tab
	 * strip.
	 */
	private SearchFinishedListener callback;
	/**
	 * Used for fragments created after construction; fragments that already exist learn of a new
	 * query only through updateQuery.
	 */
	private String query;
	private Context context;
	private boolean hasLive;
	
	public SearchPagerAdapter(FragmentManager fm, Context context, String query, SearchFinishedListener callback, boolean hasLive) {
		super(fm);
		this.context = context;
		this.query = query;
		this.callback = callback;
		this.hasLive = hasLive;
	}

	private static SearchFragment getFragment(SearchSourceType streamType) {
		return fragments.get(streamType.getCode());
	}

	public final void updateQuery(String query) {
		this.query = query;
		
		// Each cached source is updated on its own, and a source with no fragment yet is skipped.
		// Such a fragment gets the query later, when getItem creates it.
		SearchFragment fragment = SearchPagerAdapter.getFragment(SearchSourceType.LIVE);
		if(fragment != null) {
			fragment.updateQuery(this.query, context);
		}

		fragment = SearchPagerAdapter.getFragment(SearchSourceType.VOD);
		if(fragment != null) {
			fragment.updateQuery(this.query, context);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object ) {
		// The cache entry is dropped before the fragment is detached, so getPageTitle and
		// updateQuery stop using it.
		fragments.remove( position );
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Without live there is a single page, and getItem and getPageTitle treat position 0 as
		// VoD.
		return hasLive ? 2 : 1;
	}

	@Override
	public Fragment getItem(int position) {
		SearchFragment fragment = null;
		if(hasLive) {
			// A source type other than LIVE or VOD matches no case, and getItem then returns null.
			switch(SearchSourceType.fromIndex(position)) {
			case LIVE:
				fragment = SearchLiveFragment.newInstance(query);
				break;
			case VOD:
				fragment = SearchVoDFragment.newInstance(query);
				break;
			}
		} else {
			fragment = SearchVoDFragment.newInstance(query);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		SearchSourceType streamType = hasLive ? SearchSourceType.fromIndex(position) : SearchSourceType.VOD;
		String title = null;
		// A cached fragment's own title wins; the resource strings are used only before that page
		// has been instantiated.
		SearchFragment fragment = fragments.get(position);
		if(fragment != null) {
			title = fragment.getTitle(context, true);
		} else {
			switch(streamType) {
			case LIVE:
				title = context.getResources().getString(StringResources.search_title_live);
				break;
			case VOD:
				title = context.getResources().getString(StringResources.search_title_vod);
				break;
			}
		}
		return title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SearchFragment fragment = (SearchFragment) super.instantiateItem(container, position);
		if(fragment != null) {
			// The listener is set on every instantiation, so a fragment restored by the
			// FragmentManager is also wired to the current activity.
			fragment.setFinishedListener(callback);
		}
		fragments.put( position, fragment );
		return fragment;
	}
}
