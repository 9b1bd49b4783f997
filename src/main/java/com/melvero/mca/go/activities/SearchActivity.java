/*
 * Runs a search by adding a WebviewFragment that gets the query as "searchTerm" along with a
 * SEARCH NavigationExtra. A query comes either from an ACTION_SEARCH intent in onCreate or from
 * the submit listener that onCreateOptionsMenu sets on the action bar SearchView. Each query adds
 * a new fragment. Window transitions are switched off on entering and on pausing.
 */
package com.melvero.mca.go.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.melvero.mca.go.R;
import com.melvero.mca.go.fragments.WebviewFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.utils.LogHelper;
import com.melvero.mca.go.utils.NavigationExtra;
import com.melvero.mca.go.utils.UiUtils;

/**
 * The Class SearchActivity.
 */
public class SearchActivity extends BaseActivity {

	private String query;
	private WebviewFragment webviewFragment = null;

	/**
	 * Perform search.
	 *
	 * @param q the search term
	 */
	final void performSearch(String q) {
    	this.query = q;
 	   	
		webviewFragment = new WebviewFragment();
		Bundle b = new Bundle();
		b.putString("searchTerm", query);
		
		String title = query;
		// With the prefix, the title becomes the search_title string, a colon and a space, then
		// the query.
		if (UiUtils.showsTitlePrefix(this)) {
			title = getString(R.string.search_title) + ": " + title;
		}
		        
 		NavigationExtra extra = new NavigationExtra();
 		extra.navigationName = FragmentNavigation.SEARCH.name();
 		extra.title = title;
 		b.putParcelable("extraNav", extra);
 		
		webviewFragment.setArguments(b);
		transaction = addFragment(webviewFragment,FragmentNavigation.SEARCH.getLevel(), title, FragmentNavigation.SEARCH.name(), true, true);
		transaction.commit();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 this.tag += "." + SearchActivity.class.getSimpleName();
		 super.onCreate(savedInstanceState);
		 
		 // Passing 0 for both animations turns off the enter animation; onPause does the same when
		 // leaving.
		 overridePendingTransition(0,0);
		 
		 // Any other intent starts with no fragment until a query is submitted.
		 if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
	            String s = getIntent().getStringExtra(SearchManager.QUERY);
	            performSearch(s);
	     }
   }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retval = super.onCreateOptionsMenu(menu);
		
        // Run a search when a query is submitted
        SearchView searchView = (SearchView) menu.findItem(R.id.item_search).getActionView();       
        searchView.setOnQueryTextListener(new OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				
				// Close the keyboard
				if (getCurrentFocus() != null) {
					// The window token comes from the focused view, so the keyboard is only hidden
					// when some view has focus.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
				performSearch(query);
				
				// Returning true tells the SearchView the submit was handled, so it does not run
				// its own default action.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes to the SearchView's default handling.
				return false;
			}
        	
		});
        
        return retval;
    }

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		LogHelper.debug(tag, "[onResume]");
		
		// Unlike LibraryActivity, no fragment is added here, because performSearch adds and
		// commits its own.
		if (!paused && !fragmentCommitted) {
			fragmentCommitted = true;
		}
	}
	
}
