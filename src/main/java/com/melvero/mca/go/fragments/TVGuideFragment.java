package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.TVGuideActivity;
import com.melvero.mca.go.adapter.EPGListAdapter;
import com.melvero.mca.go.epg.EpgController;
import com.melvero.mca.go.epg.EpgFilterView;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.EPGListView;
import com.melvero.mca.go.widgets.LoadingView;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;

/**
 * TV Guide fragment
 */
public class TVGuideFragment extends BaseFragment implements PVRManager.PVRCallback {

	/**
	 * Log tag for this fragment.
	 */
	private static final String tag = TVGuideFragment.class.getSimpleName();

	private BroadcastReceiver epgReceiver;
	private BroadcastReceiver timeTickReceiver;

	// GVP Listener for PVR events
	private int pvrCallbackId;

	// TV Guide presenter
	EpgController epgPresenter;

	// EPG Resolver for data resolution
	private EPGResolver epgResolver;

	// Timing variables
	private long mLastEPGUpdate = 0;    // Time of the last EPG refresh
	/**
	 * Set only when an EPG broadcast arrives within 3000 ms of the last reload. Cleared only by
	 * updateEpg, and checked on every refreshPresenter call, including each minute tick.
	 */
	private boolean mEPGUpdatePending = false;    // If EPG update must be made ASAP

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		epgResolver = new EPGResolver(getActivity(), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate layout and retrieve base controls
		View view = inflater.inflate(LayoutIds.fragment_tv_guide, container, false);
		LinearLayout wrapperFilter = (LinearLayout) view.findViewById(ViewIds.wrapper_epg_filter);
		LoadingView loading = (LoadingView) view.findViewById(ViewIds.loading_epg);
		EPGListView programs = (EPGListView) view.findViewById(ViewIds.listview);

		// Prepare adapter and presenter, and the filter view
		EpgFilterView filterView = new EpgFilterView(getActivity(), (FrameLayout.LayoutParams) wrapperFilter.getLayoutParams());
		wrapperFilter.addView(filterView.getRoot());
		programs.setAdapter(new EPGListAdapter(getActivity(), (OptionListener) getActivity(), epgResolver));
		epgPresenter = new EpgController((TVGuideActivity) getActivity(), filterView, loading, programs, epgResolver);

		return view;
	}

	@Override
	public void onDestroy() {
		// Release resources
		epgResolver.release();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Captured before super.onResume() runs, so the branch below uses the value from before
		// resuming.
		boolean firstLaunch = this.firstLaunch;

		// Call super's resume
		super.onResume();

		// Add a listener for PVR changes
		pvrCallbackId = PVRManager.getInstance(getActivity()).registerCallback(this);

		// Register a new EPG receiver
		epgReceiver = new EpgBroadcastReceiver(this);
		// One receiver serves all four EPG actions. The single unregisterReceiver call in onPause
		// removes every filter registered for it.
		getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.programs"));
		getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
		getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.streams"));
		getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.personalchannels"));

		// startTimeTicks already calls refreshPresenter. On a non-first launch the presenter is
		// therefore refreshed twice.
		startTimeTicks();

		// If it's the first time being accessed, reload the EPG
		if (firstLaunch) {
			updateEpg();
		}
		// Or simply refresh the UI
		else {
			refreshPresenter();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Minute ticks run only while the page is visible to the user. startTimeTicks and
		// stopTimeTicks both tolerate repeated calls.
		if (!isVisibleToUser) {
			stopTimeTicks();
		} else {
			startTimeTicks();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Remove PVR listener
		PVRManager.getInstance(getActivity()).unregisterCallback(pvrCallbackId);

		// Remove EPG receiver
		if (epgReceiver != null) {
			getActivity().unregisterReceiver(epgReceiver);
			epgReceiver = null;
		}

		stopTimeTicks();
	}

	/**
	 * With isEpgEvent false and both ranges at -1, handleEpgUpdate always reloads immediately and
	 * skips the 3000 ms throttle.
	 */
	@Override
	public void onPVRChanged() {
		// On a PVR change, forcefully update the EPG
		handleEpgUpdate(false, -1, -1);
	}

	// ///: TIME TICK METHODS

	private void startTimeTicks() {
		// Add new time tick receiver if needed
		if (timeTickReceiver == null) {
			// ACTION_TIME_TICK is delivered once a minute and only to receivers registered at
			// runtime.
			timeTickReceiver = new TVGuideRefreshReceiver(this);
			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}

		// Immediately refresh the timers
		refreshPresenter();
	}

	/**
	 * The null check makes a second stop harmless, since both onPause and setUserVisibleHint call
	 * this.
	 */
	private void stopTimeTicks() {
		// Remove the time tick receiver
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	/**
	 * Reloads all the information, updating the timers and checking for EPG updates
	 * when needed.
	 */
	final void refreshPresenter() {
		epgPresenter.refreshIfIdle();

		// Reload the EPG if there is an update pending and the
		// minimum time threshold has elapsed.
		if (mEPGUpdatePending && System.currentTimeMillis() - mLastEPGUpdate > 3000L) {
			updateEpg();
		}
	}

	/**
	 * Checks whether a new EPG refresh is needed, triggers an immediate update if this is not
	 * considering the previous update and the inhibition time
	 */
	final void handleEpgUpdate(boolean isEpgEvent, long intentStartTimeMillis, long intentEndTimeMillis) {
		// Ranges are treated as half-open. With the presenter at 10:00-12:00, an intent for
		// 11:30-13:00 overlaps, while one for 12:00-13:00 does not. A -1 on either side means
		// unknown and always counts as a match.
		long presenterStartTime = epgPresenter.minStartTime;
		long presenterEndTime = epgPresenter.maxEndTime;

		// Update when either time range is unknown or both time ranges overlap
		if (presenterStartTime == -1L || presenterEndTime == -1L
				|| intentStartTimeMillis < presenterEndTime && intentEndTimeMillis > presenterStartTime
				|| intentStartTimeMillis == -1L || intentEndTimeMillis == -1L) {
			// If the update is triggered from an intent, check that last update was not too
			// recent. In such case, set the update as pending.
			if (isEpgEvent && System.currentTimeMillis() - mLastEPGUpdate <= 3000L) {
				// A throttled update is not lost. The next refreshPresenter call after the window
				// passes performs it, at the latest on the following minute tick.
				mEPGUpdatePending = true;
			}

			// Otherwise, perform the update right now
			else {
				updateEpg();
			}
		}
	}

	/**
	 * Updates the EPG Data from the server.
	 */
	private void updateEpg() {
		// The timestamp is taken when the reload is requested, not when it completes, so the 3000
		// ms window counts from the request.
		mLastEPGUpdate = System.currentTimeMillis();

		// Enqueue a new EPG Reload
		epgPresenter.reloadPrograms();

		// Reset flags
		mEPGUpdatePending = false;
	}
}
