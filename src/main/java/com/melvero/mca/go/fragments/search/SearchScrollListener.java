package com.melvero.mca.go.fragments.search;

import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	SearchScrollListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onScrollStateChanged(AbsListView gridView, int scrollState)
	{
		
	}
	
	@Override
	public final void onScroll(AbsListView gridView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		fragment.firstVisibleItem = firstVisibleItem;
		// The visible range can run past the adapter's items, so it is clamped to the last item
		// index.
		fragment.lastVisibleItem = fragment.firstVisibleItem + visibleItemCount - 1;
		// With an empty adapter the clamp gives -1, equal to count - 1, so loadNextPage is still
		// called and its hasNextPage check decides.
		int count = fragment.adapter.getCount();
		
		// Clamp the last visible item to the adapter count
		if (fragment.lastVisibleItem >= count)
			fragment.lastVisibleItem = count -1;

		// Check if we are already loading this page
		if (fragment.lastVisibleItem == count - 1 && !fragment.loadingInProgress)
		{
			// Load the next page
			fragment.loadNextPage();
		}
	}
	
}
