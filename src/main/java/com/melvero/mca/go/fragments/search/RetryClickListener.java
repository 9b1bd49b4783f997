/*
 * Retries after a failed search when the error layout that showError configured is tapped. It
 * re-reads the query saved in the fragment arguments and restarts the search through updateQuery.
 */
package com.melvero.mca.go.fragments.search;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	RetryClickListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onClick(View button)
	{
		// Retry the search
		String query = fragment.getArguments().getString("query");
		// With a null or empty stored query nothing is requested and the error view stays visible.
		if (query != null && !query.equals(""))
        	fragment.updateQuery(query, fragment.getActivity());
	}
	
}
