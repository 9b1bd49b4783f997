/*
 * Shows the library as a LibraryFragment pager, which onResume creates and commits once using the
 * "extraNav" extra read in onCreate. Pager pages are offset from the base activity's index by
 * pageTitles.length - 1, and setPageIndex, onNavigationEvent and onCategorySelected convert
 * between the two. The navigation and category callbacks use the fragment that onResume creates,
 * so they expect it to have run.
 */
package com.melvero.mca.go.activities;

import android.os.Bundle;

import com.melvero.mca.go.fragments.LibraryFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.OnHybridgeActionListener;
import com.melvero.mca.go.utils.LogHelper;
import com.melvero.mca.go.utils.NavigationExtra;
import com.melvero.mca.go.utils.navigation.NavigationEvent;
import com.melvero.mca.gvpclient.model.Channel;

/**
 * The Class LibraryActivity.
 */
public class LibraryActivity extends BaseActivity implements OnHybridgeActionListener {

	private NavigationExtra navigationExtra;
    private int pendingLevel = -1;
    private LibraryFragment libraryFragment = null;
	
	/**
	 * Sets the page index.
	 *
	 * @param newIndex the new page index
	 */
	public final void setPageIndex(int newIndex) {
    	// Pager page 0 maps to the last page title's index, so with 3 titles, page 2 gives
    	// selectedIndex 4.
    	final int index = pageTitles.length-1;
    	selectedIndex = index+newIndex;
		
  	   	refreshPage();
  }

    @Override
    public final void onNavigationEvent(NavigationEvent event) {
        if (event.name().equals(FragmentNavigation.LIBRARY.name())) {
            // This is the inverse of setPageIndex: with 3 titles and currentIndex 4 the pager goes
            // to page 2, and the title lookup is capped at the last page title's index.
            libraryFragment.setPage(currentIndex - pageTitles.length + 1);
            updateTitle(allChannels.get(Math.min(currentIndex, pageTitles.length - 1)).title);
        }
        super.onNavigationEvent(event);
    }

    @Override
    public void onCategorySelected(int categoryId) {
        Channel channel = null;
        for (Channel c : allChannels) {
            // Only channels with a non-zero parentId can match, and the first hit wins.
            if (c.parentId != 0 && c.id == categoryId) {
                channel = c;
                break;
            }
        }
        // A match at list index 5 with 3 titles opens page 3; when nothing matches, the pager
        // falls back to page 0.
        if (channel != null) {
            libraryFragment.setPage(allChannels.indexOf(channel) - pageTitles.length + 1);
        } else {
            libraryFragment.setPage(0);            
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 this.tag += "." + LibraryActivity.class.getSimpleName();
		 super.onCreate(savedInstanceState);
		 
		 this.navigationExtra = getIntent().getExtras().getParcelable("extraNav");
 	}

	@Override
	protected void onResume() {
		super.onResume();
		
		LogHelper.debug(tag, "[onResume]");
		
		// fragmentCommitted stops later resumes from adding a second fragment.
		if (!paused && !fragmentCommitted) {
			fragmentCommitted = true;
			
			LogHelper.info(tag, "[onResume]: !paused, commit webview fragment");
			
			// Create the library fragment
			libraryFragment = new LibraryFragment();
			Bundle b = new Bundle(getIntent().getExtras());
			libraryFragment.setArguments(b);
			
			String newEntryTitle;
			// valueOf throws if navigationName is not the name of a FragmentNavigation constant.
			FragmentNavigation fn = FragmentNavigation.valueOf(navigationExtra.navigationName);
			switch (fn) {
				case LIBRARY:
				case CATEGORY: {
					newEntryTitle = pageTitles[pageTitles.length - 1];
					break;
				}
				default: {
					newEntryTitle = navigationExtra.title;
					break;
				}
			}
			transaction = addFragment(libraryFragment, pendingLevel, newEntryTitle, fn.name(), true, true);
			transaction.commit();
		}
	}
	
}
