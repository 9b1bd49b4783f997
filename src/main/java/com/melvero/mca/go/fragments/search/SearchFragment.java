package com.melvero.mca.go.fragments.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.search.SearchActivity;
import com.melvero.mca.go.fragments.BaseFragment;
import com.melvero.mca.go.fragments.search.adapters.BaseListAdapter;
import com.melvero.mca.go.widgets.DecoratorUnderlineTextView;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.CatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SearchFieldType;
import com.melvero.mca.gvpclient.request.search.SearchContentRequest;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * 
 */
public abstract class SearchFragment<T> extends BaseFragment
{
	/**
	 * Package-private so the helper listeners in this package log under the same tag.
	 */
	static final String TAG = SearchFragment.class.getSimpleName();
	
	//============================
	//		Member variables
	//============================
	
	/**
	 * The root layout view 
	 */
	private View rootView;
	
	/**
	 * The Grid View
	 */
	protected GridViewWithHeaderAndFooter gridView;
	
	/**
	 * The error layout
	 */
	private LinearLayout errorLayout;
	
	/**
	 * The loading view
	 */
	private View loadingView;
	
	/**
	 * The loading footer root layout
	 */
	View loadingFooter;
	
	/**
	 * The search query
	 */
	String currentQuery;
	
	/**
	 * The size of each page
	 */
	private int pageSize = 50;
	
	/**
	 * The offset for the next request
	 */
	int offset = 0;
	
	/**
	 * Results count
	 */
	int resultCount = -1;
	
	/**
	 * State flag to know if we are loading a new page 
	 */
	boolean loadingInProgress;
	
	/**
	 * State flag to know if we still have to load more pages
	 */
	boolean hasNextPage;

	/**
	 * Adapter for the grid view
	 */
	BaseListAdapter<T> adapter;
	
	/**
	 * Notified after every search response, success or failure, on any page; null means nobody is
	 * told.
	 */
	SearchFinishedListener finishedListener;
	
	/**
	 * Currently visible items
	 */
	int firstVisibleItem = -1, lastVisibleItem = -1;
	
	/**
	 * The content request
	 */
	private SearchContentRequest contentRequest;
	
	/**
	 * Must run from onCreateView before onStart, because updateQuery and showLoading use the views
	 * assigned here.
	 */
	protected final View initView(LayoutInflater inflater, ViewGroup container, int numColumns, int columnWidth, BaseListAdapter<T> adapter)
	{
		// Inflate the search layout
        rootView = inflater.inflate(LayoutIds.fragment_search, container, false);
    	
        // Initialize the grid for this fragment
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(ViewIds.gridview_search);
        
        // Initialize the loading footer
        loadingFooter = inflater.inflate(LayoutIds.widget_search_loading_footer, null);
        gridView.addFooterView(loadingFooter);
        // Subclasses adjust the footer here, just after it has been handed to the grid.
        configureLoadingFooter(loadingFooter);
    	
        // Configure the layout params, depending on the screen configuration and size, of the adapter and its view
        gridView.setNumColumns(numColumns);
        gridView.setColumnWidth(columnWidth);
        this.adapter = adapter;
		gridView.setAdapter(this.adapter);
		
		// Initialize the error layout
        errorLayout = (LinearLayout) rootView.findViewById(ViewIds.search_error_layout);
        // The loading, error and grid views must all be assigned before showLoading below, which
        // toggles each of them.
        loadingView = rootView.findViewById(ViewIds.loading_search);
		
		// Setup the page size
		pageSize = numColumns * 20;
		// Page size is 20 rows, capped at 100 and kept a whole number of rows: 2 columns give 40
		// and 5 give 100, while 6 would give 120 and is cut to 96.
		if (pageSize > 100)
			pageSize = 100 - (100 % numColumns);
		
		// Show the loading state
		showLoading();
		
        // Scrolling to the last adapter item triggers loadNextPage through this listener.
        gridView.setOnScrollListener(new SearchScrollListener(this));
        
        return rootView;
	}
	
	/**
	 * Configures the loading and footer spinner
	 * 
	 * @param loadingFooter The loading footer
	 */
	protected void configureLoadingFooter(View loadingFooter)
	{
		
	}
	
	/**
	 * Updates the search query and refreshes its results
	 * 
	 * @param query The search query to use
	 * 
	 * @param context The context where this search is being made
	 */
	public final void updateQuery(String query, Context context)
	{
		// Clear up all cached data, and reset page indexes
		offset = 0;
		// With offset back at 0, isFirstPage holds for the next response, so its count replaces
		// resultCount and the grid scrolls to the top.
		resultCount = -1;
		// The new query goes to QuerySessionListener directly; currentQuery stays null until
		// executeSearch sends the request.
		currentQuery = null;
		
		// Show the loading footer
		loadingFooter.setVisibility(View.VISIBLE);
		
		// Update the stored query
		getArguments().putString("query", query);
		
		// Show the loading view
		showLoading();

		// Restart with a new session
    	GVPClient.getGVPSession(context, new QuerySessionListener(this, query));
	}
	
	/**
	 * Starts a search using the current session and the search query
	 * 
	 * @param gvpSession The current session
	 * @param query The query to search
	 */
	protected abstract void startSearch(GVPSession gvpSession, String query);
	
	/**
	 * Executes all the search logic
	 * 
	 * @param gvpSession The session object to use
	 * @param query The user-specified query
	 * @param catalogTypes The list of types to search
	 * @param ofType The fields to search in
	 * @param sortField The search field to use for sorting
	 * @param imageType The web images to return
	 */
	protected final void executeSearch(
			GVPSession gvpSession, 
			String query,
			CatalogItemType[] catalogTypes,
			SearchFieldType[] ofType,
			SearchFieldType sortField,
    		ImageType imageType
	)
	{
		// Cancel the previous request before launching a new one
		if (contentRequest != null)
		{
			// At most one content request is tracked, and the earlier one is cancelled before it
			// is replaced.
			GVPClient.getSpiceManager().cancel(contentRequest);
		}
		
		// Start the search request
		contentRequest = new SearchContentRequest(gvpSession, query, offset, pageSize, catalogTypes,
				ofType, sortField, imageType);
		
		// Store the currently-requested query
		currentQuery = query;
		
		// Finally, launch the operation
		loadingInProgress = true;
		// loadingInProgress stays true until SearchContentListener clears it on success or
		// failure, which blocks loadNextPage meanwhile.
		GVPClient.getSpiceManager().execute(contentRequest, new SearchContentListener(this));
	}
	
	/**
	 * Loads the next results page, if there's one
	 */
	protected final void loadNextPage()
	{
		// Does nothing after the last page or while a page is in flight; otherwise it gets a
		// session and continues with currentQuery at the current offset.
		if (hasNextPage && !loadingInProgress)
		{
			// Get a valid session and use it to continue the search with the current query
	    	GVPClient.getGVPSession(getActivity(), new PendingSessionListener(this));
		}
	}
	
	/**
	 * Adds results to the current adapter
	 * 
	 * @param items The list of items to add
	 */
	@SuppressWarnings("unchecked")
	protected final void appendResults(List<T> items)
	{
		// offset has not yet been advanced for this page, so this still tells whether these items
		// are the first page.
		boolean isFirst = isFirstPage();
		
		// Update the results count
		if (isFirst)
		{
			// Counts the items handed in here, which may be fewer than the server reported if a
			// subclass filtered them. A first page of 40 and a second of 35 give 75.
			resultCount = items.size();
		}
		else
		{
			resultCount += items.size();
		}
		
		// Update the adapter
		adapter.updateItems(items, isFirstPage());
		
		// Hide both the loading and the error, and show the grid view
		gridView.setVisibility(View.VISIBLE);
		
		// Posted so the selection is applied after the grid has handled the adapter update.
		if (isFirst)
		{
			// Scroll to the top
			gridView.post(new ScrollToTopRunnable(this));
		}

		loadingView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Handles the search results for this specific fragment
	 * 
	 * @param result The paginated list object retrieved as server response
	 */
	protected abstract void handleResults(GVPPaginatedList<CatalogItem> result);
	
	/**
	 * Gets the fragment title
	 * 
	 * @param context The context where the query is performed
	 * 
	 * @param showCount Whether or not to include the count of results
	 * 
	 * @return The fragment title
	 */
	public abstract String getTitle(Context context, boolean showCount);
	
	/**
	 * Returns the count suffix
	 */
	protected final String getCountSuffix()
	{
		// -1 means the count is unknown and no suffix is shown; 42 results give " (42)" and an
		// empty search " (0)".
		return (resultCount != -1) ? " (" + resultCount + ")" : "";
	}
	
	/**
	 * Gets the first visible item
	 */
	protected final int getFirstVisibleItem()
	{
		// Reports -1 while the grid is hidden (loading, error or no results), since the stored
		// indexes come from the last scroll callback.
		return (gridView.getVisibility() == View.VISIBLE) ? firstVisibleItem : -1;
	}
	
	/**
	 * Gets the last visible item
	 */
	protected final int getLastVisibleItem()
	{
		return (gridView.getVisibility() == View.VISIBLE) ? lastVisibleItem : -1;
	}
	
	/**
	 * Gets the alternate title, shown on empty results, using the button 
	 */
	protected abstract String getAlternateTitle();
	
	/**
	 * Shows the loading state
	 */
	private void showLoading()
	{
		// Reset the results count
		resultCount = -1;
		
		// Clean-up the current list and show the loading views
		if (getActivity() instanceof SearchActivity)
			((SearchActivity) getActivity()).onSearchFinished();
		// Only the loading view stays visible.
		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}
	
	/**
	 * Shows an error to the user
	 */
	protected final void showError()
	{
		// Reset the results count
		resultCount = -1;
		
		// Show the texts for this error
		((TextView) rootView.findViewById(ViewIds.search_error)).setText(StringResources.search_error_text);
		((DecoratorUnderlineTextView) rootView.findViewById(ViewIds.search_error_link)).setText(StringResources.search_error_link);
		rootView.findViewById(ViewIds.search_error_link).setVisibility(View.VISIBLE);

		// Configure the link action
		errorLayout.setOnClickListener(new RetryClickListener(this));
		
		// Show the layout
		errorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}
	
	/**
	 * Shows an empty results message to the user
	 */
	protected final void showNoResults()
	{
		// Reset the results count
		resultCount = 0;
		
		// Title without count, quoted into the message after the no-results text.
		String currentTitle = getTitle(getActivity(), false);
		String alternateTitle = getAlternateTitle();
		
		// Show the texts for this error
		((TextView) rootView.findViewById(ViewIds.search_error)).setText(getActivity().getResources().getString(StringResources.search_no_results_text) + " \"" + currentTitle + "\"");
		DecoratorUnderlineTextView errorLink = ((DecoratorUnderlineTextView) rootView.findViewById(ViewIds.search_error_link));
		// Without an alternate title the link is hidden.
		if (alternateTitle != null)
			errorLink.setText(getActivity().getResources().getString(StringResources.search_no_results_link) + " \"" + alternateTitle + "\"");
		else
			errorLink.setVisibility(View.GONE);

		// Configure the link action
		errorLayout.setOnClickListener(new ErrorLinkClickListener(this));

		// Show the layout
		errorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}
	
	/**
	 * Checks if we are loading the first results page 
	 */
	protected final boolean isFirstPage()
	{
		// offset returns to 0 in updateQuery and advances after each non-empty response.
		return (offset == 0);
	}
	
	public final void setFinishedListener(SearchFinishedListener finishedListener)
	{
		this.finishedListener = finishedListener;
	}
	
	//============================
	//		Lifecycle methods
	//============================
	
    @Override    
    public void onDestroy()
    { 
    	// Cancel any request still in flight before the fragment goes away.
    	if (contentRequest != null)
    		GVPClient.getSpiceManager().cancel(contentRequest);
    	
        super.onDestroy();
    }
    
	@Override
	public void onStart()
	{
		super.onStart();

		// Every start reruns the stored query from the first page. The arguments must hold a
		// "query" entry, as newInstance sets.
		updateQuery(getArguments().getString("query"), getActivity());
	}
}
