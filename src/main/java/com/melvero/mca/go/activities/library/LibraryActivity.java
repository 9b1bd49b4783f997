/*
 * Shows the library as one pager page per channel. The root channel, retitled with the "all"
 * string, comes first, followed by the non-root channels. Menu-drawer selections and category
 * callbacks are turned into page positions. Page changes flow back through LibraryPageListener
 * into showPage, which keeps the drawer selection in step. When the starting intent carries an
 * "extraNav" argument, its libraryIndex picks the first page shown.
 */
package com.melvero.mca.go.activities.library;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.activities.ViewPagerActivity;
import com.melvero.mca.go.activities.library.adapter.LibraryPagerAdapter;
import com.melvero.mca.go.common.NavigationArgs;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.OnHybridgeActionListener;
import com.melvero.mca.gvpclient.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class LibraryActivity extends ViewPagerActivity implements OnHybridgeActionListener {

	private List<Channel> libraryChannels;
    private int lastChannelId = -1;
	NavigationArgs navigationState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tag is extended before super.onCreate so that any logging the base class does during
		// creation already uses this activity's tag.
		logTag += '.' + LibraryActivity.class.getSimpleName();

		super.onCreate(savedInstanceState);

        libraryChannels = new ArrayList<Channel>();

        // When there is no root channel, page 0 is simply the first non-root channel.
        Channel rootChannel = BaseActivity.rootChannel;
		if (rootChannel != null) {
            rootChannel.title = getString(StringResources.all);
            libraryChannels.add(rootChannel);
		}

		List<Channel> subChannels = getNonRootChannels();
		libraryChannels.addAll(subChannels);
		
		// The same field is read and updated by LibraryPageListener, which writes each newly
		// selected position back into it.
		navigationState = (NavigationArgs) getIntent().getExtras().getParcelable("extraNav");
		
		LibraryPagerAdapter libraryPagerAdapter = new LibraryPagerAdapter(fragmentManager, libraryChannels);
		// Tabs are used only on tablets with at most five channels; on phones, or with six or more
		// channels, the pager is set up without them.
		boolean hasTabMenu = ScreenUtils.isTablet(this) && libraryChannels.size() <= 5;
		setupViewPager(menuTitles[libraryMenuIndex], true, libraryPagerAdapter, hasTabMenu);

        ViewPager.OnPageChangeListener pageListener = new LibraryPageListener(this);
		if (tabStrip != null) {
			tabStrip.setOnPageChangeListener(pageListener);
		}

		if (navigationState != null) {
        	int channelPosition = navigationState.libraryIndex;
        	setCurrentPage(channelPosition);
		}
	}

    @Override
    public final void openMenuSection(int pos) {
        if (pos == libraryMenuIndex) {
            FragmentManager.BackStackEntry topBackStackEntry = getTopBackStackEntry();
            // A detail fragment on top is popped so the pager becomes visible again; fetchSession
            // runs first to put the library title and drawer indicator back.
            if (topBackStackEntry != null && topBackStackEntry.getName().equalsIgnoreCase(FragmentNavigation.DETAIL.name())) {
                fetchSession();
                fragmentManager.popBackStackImmediate();
            }

            // This maps a drawer index to a page and is the inverse of showPage. For example, with
            // 5 menu titles, pendingMenuIndex 6 gives page 6 - 5 + 1 = 2.
            int channelPosition = pendingMenuIndex - menuTitles.length + 1;
            setCurrentPage(channelPosition);

            Channel channel = channels.get(pendingMenuIndex);
            setActionBarTitle(channels.get(libraryMenuIndex).title);
            setDrawerIndicator(true);

            lastChannelId = channel.id;
        }
        super.openMenuSection(pos);
    }

    public final void showPage(int position) {
        // This maps a page to a drawer index. For example, with 5 menu titles, page 2 selects
        // index 5 + 2 - 1 = 6, and page 0 selects index 4.
        selectedMenuIndex = menuTitles.length + position - 1;
        updateMenuSelection();
    }

    @Override
	public void onCategorySelected(int catId) {
        Channel channel = findChannelById(catId);
        if (channel != null) {
            int position = channels.indexOf(channel);
            // This uses the same offset as openMenuSection, so a channel at index 7 with 5 menu
            // titles opens page 3.
            int channelPosition = position - menuTitles.length + 1;
            setCurrentPage(channelPosition);

            lastChannelId = channel.id;
        } else {
            // An unknown category id falls back to the first page and records the channel at the
            // library menu index.
            setCurrentPage(0);

            channel = channels.get(libraryMenuIndex);
            lastChannelId = channel.id;
        }
	}

	@Override
	protected final void fetchSession() {
		setActionBarTitle(channels.get(libraryMenuIndex).title);
        setDrawerIndicator(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the flag is set here; it stays set until other code clears it.
		if(!paused && !stateSaved) {
			stateSaved = true;
		}
	}

}
