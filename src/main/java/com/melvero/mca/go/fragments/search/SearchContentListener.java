/*
 * Handles the outcome of the SearchContentRequest launched by executeSearch. It clears
 * loadingInProgress, passes non-empty pages to the fragment's handleResults and advances the
 * paging state. On failure it shows the error view, and on an empty first page it shows the
 * no-results view. Both outcomes end by notifying finishedListener when one is set.
 */
package com.melvero.mca.go.fragments.search;

import android.util.Log;
import android.view.View;

import com.melvero.mca.gvpclient.model.CatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class SearchContentListener extends GVPRequestListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	SearchContentListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onGvpRequestFailure(GVPClientException spiceException)
	{
		Log.e(SearchFragment.TAG, "[searchContent.onGvpRequestFailure]");
		
		// Clearing the flag lets the scroll listener request pages again. offset and hasNextPage
		// are left unchanged on failure.
		fragment.loadingInProgress = false;
		fragment.showError();
		
		if (fragment.finishedListener != null)
			fragment.finishedListener.onSearchFinished();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onGvpRequestSuccess(Object searchResults)
	{
		// The request is expected to deliver a paginated list of CatalogItem, and this cast relies
		// on it.
		GVPPaginatedList<CatalogItem> result = (GVPPaginatedList<CatalogItem>) searchResults;
		
		// Stop the loading flag
		fragment.loadingInProgress = false;
		
		if (result.list != null && !result.list.isEmpty())
		{
			// handleResults runs before offset moves, so isFirstPage inside it still describes the
			// page just received.
			fragment.handleResults(result);
			
			// Process offsets
			fragment.offset = result.offset + result.limit;
			// With offset 0, limit 50 and count 120, offset becomes 50 and another page follows.
			// From offset 100 the new offset is 150, which is not below 120, so the footer is
			// hidden.
			fragment.hasNextPage = fragment.offset < result.count;
			
			// Hide the footer loading if there are no more pages to load
			if (!fragment.hasNextPage)
				fragment.loadingFooter.setVisibility(View.GONE);
		}
		else
		{
			// An empty later page keeps the items already shown. Only an empty first page replaces
			// the grid with the no-results view.
			if (fragment.isFirstPage())
			{
				// No results for this query
				fragment.showNoResults();
			}
		}
		
		if (fragment.finishedListener != null)
			fragment.finishedListener.onSearchFinished();
	}
	
}
