package com.melvero.mca.go.fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.fragments.search.adapters.OnSimpleItemSelectedListener;
import com.melvero.mca.go.fragments.search.adapters.SimpleItemAdapter;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.CatalogItem;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SearchFieldType;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * 
 */
public class SearchVoDFragment extends SearchFragment<SimpleItem> implements OnSimpleItemSelectedListener
{
	private static final String TAG = SearchVoDFragment.class.getSimpleName();
	
	/**
	 * Empty and default constructor
	 */
	public SearchVoDFragment()
	{
		
	}
	
	/**
	 * Gets a new instance to this fragment, configuring it with a set of search parameters
	 * 
	 * @param query The search query
	 */
	public static SearchVoDFragment newInstance(String query)
	{
		SearchVoDFragment fragment = new SearchVoDFragment();
		
		// Stored under "query", the key SearchFragment reads in onStart and on retry.
		Bundle args = new Bundle();
		args.putString("query", query);
		fragment.setArguments(args);
		
		return fragment;
	}

	//============================
	//		Fragment lifecycle
	//============================
	
    /**
     * via onCreateView() we instantiate the fragment's view...
     * 
     * @param pInflater LayoutInflater object to inflate the GridView
     * @param pContainer ViewGroup object, the container view
     * @param pSavedInstanceState Bundle object, used to retrieve saved instance variables
     * 
     * @return View object, the view being displayed
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
    	// Calculate the number of columns to adapt adapter view for the different screen sizes
    	int columns = (ScreenUtils.isTablet(getActivity())) ? 5 : 3;
    	int spacing = getActivity().getResources().getDimensionPixelSize(DimenIds.horizontal_spacing_search);
    	// Unlike the live grid, one extra spacing is reserved: 1080 px, 20 px spacing and 3
    	// columns give (1080 - 80) / 3 = 333 after integer division.
    	int columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ((columns + 1) * spacing)) / columns;
    	SimpleItemAdapter searchAdapter = new SimpleItemAdapter(getActivity(), columnWidth);
    	searchAdapter.setListener(this);
    	
    	return initView(pInflater, pContainer, columns, columnWidth, searchAdapter);
    }
    
    /**
     * Gets the fragment title
     * 
     * @param context The context where the query is performed
     * 
     * @param showCount Whether or not to include the count of results
     * 
     * @return The fragment title
     */
    
    @Override
	public final String getTitle(Context context, boolean showCount)
	{
    	return (showCount) ? context.getResources().getString(StringResources.search_title_vod) + getCountSuffix() : context.getResources().getString(StringResources.search_title_vod);
	}
    
    /**
	 * Executes all the search logic
	 * 
	 * @param gvpSession The session object to use
	 * @param query The user-specified query
     *
     */
	@Override
    protected final void startSearch(GVPSession gvpSession, String query)
    {
		// Movies and series matched on title, genres and cast, sorted by title, with cover images.
		executeSearch(gvpSession, query, 
				new CatalogItemType[] { CatalogItemType.MOVIE, CatalogItemType.SERIE },
				new SearchFieldType[] { SearchFieldType.TITLE, SearchFieldType.GENRES, SearchFieldType.CAST },
				SearchFieldType.TITLE,
				ImageType.COVER
		);
    }
	
	@Override
	public final void onItemSelected(SimpleItem item)
	{
		// Ignored when the fragment is detached.
		if (getActivity() != null)
			((BaseActivity) getActivity()).showWebviewDetail(item.id, item.title);
	}
	
	@Override
	protected final void handleResults(GVPPaginatedList<CatalogItem> result)
	{
		ArrayList<SimpleItem> parsedList = new ArrayList<SimpleItem>();
		
		for (CatalogItem contentItem : result.list)
			parsedList.add(SimpleItem.parse(contentItem));
		
		// No filtering here, and an empty page never reaches this method because
		// SearchContentListener handles empty lists itself.
		appendResults(parsedList);
	}
	
	@Override
	protected final String getAlternateTitle()
	{
		boolean liveAvailable = GvpConfigManager.getInstance().isLiveOttEnabled(getActivity().getApplicationContext());
		
		// null hides the no-results link, so the live title is offered only when live OTT is
		// enabled.
		return (liveAvailable) ? getActivity().getResources().getString(StringResources.search_title_live) : null;
	}
	
}
