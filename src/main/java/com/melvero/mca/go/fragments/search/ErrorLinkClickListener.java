/*
 * Handles a tap on the no-results layout, where showNoResults installs it, by asking the hosting
 * SearchActivity to perform a logout.
 */
package com.melvero.mca.go.fragments.search;

import android.view.View;

import com.melvero.mca.go.activities.search.SearchActivity;

final class ErrorLinkClickListener implements View.OnClickListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	ErrorLinkClickListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onClick(View button)
	{
		SearchActivity activity = (SearchActivity) fragment.getActivity();
		
		// getActivity returns null once the fragment is detached, so a late click is ignored
		// rather than failing on the cast.
		if (activity != null)
			activity.performLogout();
	}
	
}
