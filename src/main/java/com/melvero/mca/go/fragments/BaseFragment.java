package com.melvero.mca.go.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.activities.search.SearchActivity;
import com.melvero.mca.go.activities.search.source.SearchSourceType;
import com.melvero.mca.go.common.ScreenUtils;

/**
 * Base for the app's fragments. It keeps the phone/tablet and first-launch flags that subclasses
 * read.
 */
public class BaseFragment extends Fragment  {
    
    private static final String logTag = BaseFragment.class.getSimpleName();
    
    protected boolean notifyActivityOnly = false;
    
    /**
     * Flag to indicate if this app is running on a phone or on a tablet.
     */
    protected boolean isPhone = true;
    
    /**
     * Flag to indicate if this fragment is being launched for the first time.
     */
    protected boolean firstLaunch = true;

    /**
     * Notifies the enclosing activity that a vod was selected so it can play it.
     * 
     * @param mediaId The content's id.
     */
    protected final void notifyActivity(String mediaId) {
        // A detached fragment has no activity, so nothing is notified. The enclosing activity must
        // be a BaseActivity or the cast throws.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).playVod(mediaId);
        }
    }

    /**
     * Starts the activities that searches and returns the result for a user query.
     * @param query The user's query.
     */
    protected final void startSearch(String query) {
        // A null or empty query, or a missing activity, starts nothing.
        if (getActivity() != null && query != null && !query.equals("")) {
            Intent intent = new Intent(getActivity().getApplicationContext(), SearchActivity.class);
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra("query", query);
            // The search always opens on the VOD page.
            intent.putExtra("page", SearchSourceType.VOD.getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We check whether the application runs on a phone or on a tablet
        isPhone = ScreenUtils.isPhone(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on the first resume, so firstLaunch is true only until the fragment has been
        // shown once.
        this.firstLaunch = false;
    }
}
