package com.melvero.mca.go.fragments.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.fragments.search.adapters.OnLiveProgramSelectedListener;
import com.melvero.mca.go.fragments.search.adapters.SearchLiveAdapter;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.CatalogItem;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SearchFieldType;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager.PVRCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * 
 */
public class SearchLiveFragment extends SearchFragment<LiveProgram> implements OnLiveProgramSelectedListener, PVRCallback
{
	private static final String TAG = SearchLiveFragment.class.getSimpleName();
	
	//============================
	//		Member variables
	//============================

	/**
	 * The time tick broadcast receiver
	 */
	private BroadcastReceiver timeTickReceiver;

	/**
	 * The PVR callback id, returned after registering it on the PVR Manager
	 */
	private int pvrCallbackId;
	
	/**
	 * Empty and default constructor
	 */
	public SearchLiveFragment()
	{
		
	}
	
	/**
	 * Gets a new instance to this fragment, configuring it with a set of search parameters
	 * 
	 * @param query The search query
	 */
	public static SearchLiveFragment newInstance(String query)
	{
		SearchLiveFragment fragment = new SearchLiveFragment();
		
		// The query lives in the arguments under "query", read by SearchFragment in onStart and on
		// retry; arguments are kept when the system recreates the fragment through the empty
		// constructor.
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
    	int columns = (ScreenUtils.isTablet(getActivity())) ? 3 : 2;
    	int spacing = getActivity().getResources().getDimensionPixelSize(DimenIds.horizontal_spacing_search);
    	// Width left after one spacing per column, split evenly: a 1080 px screen with 20 px
    	// spacing and 2 columns gives (1080 - 40) / 2 = 520.
    	int columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ((columns) * spacing)) / columns;
    	// The hosting activity must implement OptionListener or this cast throws.
    	SearchLiveAdapter searchAdapter = new SearchLiveAdapter(getActivity(), columnWidth, (OptionListener) getActivity());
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
    	return (showCount) ? context.getResources().getString(StringResources.search_title_live) + getCountSuffix() : context.getResources().getString(StringResources.search_title_live);
	}
    
    @Override
    protected final void configureLoadingFooter(View loadingFooter)
    {
    	super.configureLoadingFooter(loadingFooter);
    	
    	// Assumes the footer already has margin layout params; initView calls this right after
    	// passing the footer to the grid.
    	ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingFooter.getLayoutParams();
		
    	layoutParams.topMargin = getResources().getDimensionPixelSize(DimenIds.margin_search_loading_icon);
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
		// Live programs matched on title, genres and cast, ordered by start date, with video frame
		// images.
		executeSearch(gvpSession, query, 
				new CatalogItemType[] { CatalogItemType.LIVEPROGRAM },
				new SearchFieldType[] { SearchFieldType.TITLE, SearchFieldType.GENRES, SearchFieldType.CAST },
				SearchFieldType.START_DATE,
				ImageType.VIDEOFRAME
		);
    }
	
	@Override
	public final void onProgramSelected(LiveProgram program)
	{
		// A selection can arrive after the fragment is detached; it is then ignored.
		if (getActivity() != null)
			((BaseActivity) getActivity()).showProgramDetail(program);
	}
	
	@Override
	protected final void handleResults(GVPPaginatedList<CatalogItem> result)
	{
		EPGResolver resolver = new EPGResolver(getActivity());
		ArrayList<LiveProgram> parsedList = new ArrayList<LiveProgram>();
		
		for (CatalogItem contentItem : result.list)
			parsedList.add(LiveProgram.parse(contentItem, resolver));
		
		// resultCount and the grid follow the filtered list, so the shown count can be lower than
		// the server total.
		List<LiveProgram> filteredList = ScreenUtils.filterPrograms(getActivity().getApplicationContext(), parsedList);
		// Read as (non-empty filtered list) or (not first page): later pages are appended even if
		// filtering removed everything, and only an empty first page shows the no-results message.
		if (filteredList != null && !filteredList.isEmpty() || !isFirstPage())
			appendResults(filteredList);
		else
			showNoResults();
	}
	
	@Override
	protected final String getAlternateTitle()
	{
		// The no-results link offers the VoD title.
		return getActivity().getResources().getString(StringResources.search_title_vod);
	}
	
	//============================
	//		PVR callback
	//============================
	
	@Override
	public void onPVRChanged()
	{
		// Update the adapter
		((SearchLiveAdapter) adapter).notifyDataSetChanged();
	}
	
	
	//============================
	//		Lifecycle methods
	//============================
    
    @Override
    public void onPause()
    {
    	// Both registrations made in onResume are undone here; the receiver field is nulled so the
    	// next onResume registers again.
    	super.onPause();

    	// Unregister the PVR callback
        PVRManager.getInstance(getActivity()).unregisterCallback(pvrCallbackId);
		
		// Unregister the time tick receiver
		if (timeTickReceiver != null)
    	{
        	getActivity().unregisterReceiver(timeTickReceiver);
        	timeTickReceiver = null;
    	}
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	// Register the PVR callback
    	pvrCallbackId = PVRManager.getInstance(getActivity()).registerCallback(this);
		
		// Register the time receiver 
		SearchLiveAdapter liveAdapter = (SearchLiveAdapter) adapter;
		if (timeTickReceiver == null)
		{
			timeTickReceiver = new TimeTickReceiver(this, liveAdapter);
			// Time ticks arrive once a minute while registered.
			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		// Refresh at once, since ticks sent while paused were not received.
		liveAdapter.updateTimeTick(getFirstVisibleItem(), getLastVisibleItem());
    }
    
}
