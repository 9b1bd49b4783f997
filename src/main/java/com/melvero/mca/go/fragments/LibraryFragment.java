/*
 * Displays library channels in a swipeable pager with a styled tab header. onCreate builds the
 * channel list, with the "All" channel first when present, and reads "extraNav". onCreateView
 * builds a new adapter, pager and header each time the view is made. onActivityCreated posts a
 * LibrarySetupRunnable on the handler, and onPause cancels it. Activities move the pager through
 * setPage, which needs the view to exist.
 */
package com.melvero.mca.go.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerTabStrip;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.R;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.activities.LibraryActivity;
import com.melvero.mca.go.adapters.LibraryPagerAdapter;
import com.melvero.mca.go.utils.FontStyle;
import com.melvero.mca.go.utils.FontUtils;
import com.melvero.mca.go.utils.LogHelper;
import com.melvero.mca.go.utils.NavigationExtra;
import com.melvero.mca.go.widgets.SmoothScrollViewPager;
import com.melvero.mca.gvpclient.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class LibraryFragment.
 */
public class LibraryFragment extends BaseFragment {

    static final String TAG = LibraryFragment.class.getSimpleName();
	/**
	 * The handler is created with the fragment, so it posts to the looper of the thread that
	 * constructed it.
	 */
	private final Handler handler = new Handler();
    private Runnable scrollRunnable;
    NavigationExtra navigationExtra;
    private View rootView;
    LibraryPagerAdapter adapter;
    SmoothScrollViewPager pager;
    private LibraryPageChangeListener pageChangeListener;
    /**
     * isNew stays true until the first onCreateView, and only that first call skips attaching the
     * adapter.
     */
    boolean isNew = true;

    private List<Channel> channels;

    public final void setPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		scrollRunnable = new LibrarySetupRunnable(this);
        // Posting defers the setup until the current lifecycle callback has returned.
        handler.post(scrollRunnable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogHelper.info(TAG, "[onCreate]");
		
		super.onCreate(savedInstanceState);		
		
		channels = new ArrayList<Channel>();
		// Add all channels
		final Channel all = BaseActivity.getAllChannel();
		if (all != null) {
			// The title of the object returned by getAllChannel is overwritten with the localized
			// "all" string.
			all.title = getString(R.string.all);
			channels.add(all);
		}
		channels.addAll(LibraryActivity.getLibraryChannels());
		
		// LibraryActivity passes a copy of its intent extras as arguments, so this reads the same
		// "extraNav" entry the activity read.
		navigationExtra = getArguments().getParcelable("extraNav");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_library, container, false);
		
	    // A new adapter is built every time the view is created, from the list built once in
	    // onCreate.
	    adapter = new LibraryPagerAdapter(getFragmentManager(), channels, navigationExtra);
	    pageChangeListener = new LibraryPageChangeListener(this);
	    pager = (SmoothScrollViewPager) rootView.findViewById(R.id.pager_library);
	    pager.setPagingEnabled(true);
		pager.setOnPageChangeListener(pageChangeListener);

		// Set the pager's adapter
		if (!isNew) {
			// When the view is recreated, for example after back navigation, the adapter is
			// attached here; on the first creation it is not.
			LogHelper.info(TAG, "[onCreateView] setting pager adapter of a fragment already created before (i.e. on final back pressed)");		
			pager.setAdapter(adapter);
		}
		
	    // Header font family, size and spacing
		final int spacing = getResources().getDimensionPixelSize(R.dimen.margin_library_items);
		final Typeface tf = FontUtils.getTypeface(getActivity(), FontStyle.LIGHT);
		final float fontSize = getResources().getDimension(R.dimen.textsize_library_item_menu);

		// Find PagerTabStrip from XML-layout
		PagerTabStrip indicator = (PagerTabStrip) rootView.findViewById(R.id.pager_header);
		indicator.setGravity(Gravity.CENTER);
		indicator.setDrawFullUnderline(true);
		indicator.setTabIndicatorColorResource(R.color.textcolor_title_item_menu_library_off);
		indicator.setTextSpacing(spacing);

		// Only TextView children of the tab strip are restyled, and only when the LIGHT typeface
		// loaded.
		for (int i = 0; i < indicator.getChildCount(); ++i) {	
			View nextChild = indicator.getChildAt(i);
			if (nextChild instanceof TextView) {
				TextView textViewToConvert = (TextView) nextChild;
				if (tf != null) {
					textViewToConvert.setPadding(spacing, 0, spacing, 0);
					textViewToConvert.setGravity(Gravity.CENTER);
					textViewToConvert.setTypeface(tf);
					// getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
					// being scaled a second time.
					textViewToConvert.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				}
			}
		}

		isNew = false;
		return rootView;
	}
	
	@Override
	public void onPause() {
		LogHelper.info(TAG, "[onPause]");
		
		super.onPause();

        // This drops the setup runnable if it has not run yet; onResume does not post it again.
        handler.removeCallbacks(scrollRunnable);
	}
	
	@Override
	public void onResume() {
		LogHelper.info(TAG, "[onResume]");
		
		super.onResume();
	}
	
}
