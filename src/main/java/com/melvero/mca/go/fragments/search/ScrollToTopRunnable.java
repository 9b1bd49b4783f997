/*
 * Scrolls the fragment's grid back to its first item. appendResults posts it after a first page,
 * so it runs after the current UI pass has applied the adapter update.
 */
package com.melvero.mca.go.fragments.search;

final class ScrollToTopRunnable implements Runnable
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	ScrollToTopRunnable(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void run()
	{
		fragment.gridView.setSelection(0);
	}
	
}
