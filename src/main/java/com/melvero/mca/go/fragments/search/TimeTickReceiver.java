/*
 * Receives the time-tick broadcast that SearchLiveFragment registers in onResume and unregisters
 * in onPause. On each tick it hands the fragment's visible item range to the live adapter's
 * updateTimeTick. Both bounds are -1 while the grid is hidden, as getFirstVisibleItem and
 * getLastVisibleItem report.
 */
package com.melvero.mca.go.fragments.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.fragments.search.adapters.SearchLiveAdapter;

/**
 * Receiver for the time tick broadcast
 */
final class TimeTickReceiver extends BroadcastReceiver
{
	//============================
	//	Member variable
	//============================
	
	final SearchLiveFragment fragment;
	
	/**
	 * Adapter
	 */
	final SearchLiveAdapter adapter;
	
	//============================
  	//		Listener methods
  	//============================

	TimeTickReceiver(SearchLiveFragment fragment, SearchLiveAdapter adapter)
	{
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		adapter.updateTimeTick(fragment.getFirstVisibleItem(), fragment.getLastVisibleItem());
	}
}
