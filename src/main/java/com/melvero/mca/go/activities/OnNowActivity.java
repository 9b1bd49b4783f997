/*
 * Hosts the on-now listing inside the BaseActivity shell. onCreate reuses the on-now fragment
 * found by tag, marking the screen ready, or creates a new one that onResume adds exactly once,
 * guarded by the paused, stateSaved and ready flags. Channel choices go to the player while it is
 * active, otherwise to the fragment with the last-viewed channel recorded. When the player stops,
 * the fragment is re-pointed at the channel that was playing or the last viewed one.
 */
package com.melvero.mca.go.activities;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.fragments.LivePlayerFragment;
import com.melvero.mca.go.fragments.OnNowFragment;
import com.melvero.mca.go.fragments.WebviewFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.request.epg.EPGManager;

import java.util.ArrayList;
import java.util.List;

public class OnNowActivity extends BaseActivity implements ChannelListener{

	/** Child on now fragment */
	private OnNowFragment onNowFragment = null;
	
	
	@Override
	public final void onChannelSelected(LiveChannel channel) {
		if (playerActive && playerFragment != null) {
			super.onChannelSelected(channel);
		} else {
			
			if (epgResolver != null)
				epgResolver.setLastViewedChannel(channel.id);
		
			onNowFragment.onChannelSelected(channel);
		}
	}

	
	@Override
	protected final void onChannelIdsReceived(List<Integer> ids) {
		EPGManager.getInstance(getApplicationContext()).retrieveLiveEPGForSubscribedChannelIds(ids);
	}

	
	@Override
	public final void stopPlayer() {
		if (playerFragment != null && onNowFragment != null) {
			if (playerFragment instanceof LivePlayerFragment) {
				LivePlayerFragment livePlayer = (LivePlayerFragment) playerFragment;
				onNowFragment.onChannelSelected(livePlayer.getCurrentChannel());
				
			} else if(epgResolver != null) {
				int lastViewedChannelId;
				LiveChannel channel = new LiveChannel();
				lastViewedChannelId = epgResolver.selectLastViewedChannelId();
				channel.id = lastViewedChannelId;
				LiveProgram liveProgram = epgResolver.selectNowLiveProgramOnChannel(channel.id);
				channel.programs = new ArrayList<LiveProgram>();
				channel.programs.add(liveProgram);
				try {
					onNowFragment.onChannelSelected(channel);
				} catch (Exception e) {
					PayTvLog.info(logTag, "exception restoring the on now live area selected channel!");
				}
			}
		}
		super.stopPlayer();
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tag gets its suffix before super.onCreate, so it is already in place while the base
		// class initialises.
		logTag = logTag + "." + OnNowActivity.class.getSimpleName();
		super.onCreate(savedInstanceState);
		selectMenuItem(onNowMenuIndex);
		onNowFragment = (OnNowFragment) fragmentManager.findFragmentByTag(FragmentNavigation.ON_NOW.name());
		if (onNowFragment == null) {
			onNowFragment = new OnNowFragment();
		}else{
			ready = true;
		}
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				Fragment contentFragment = fragmentManager.findFragmentById(ViewIds.content_fragment);
				// Home acts as back only while a web view fragment fills the content area; any
				// other case falls through to the base handling.
				if (contentFragment instanceof WebviewFragment) {
					this.onBackPressed();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// stateSaved makes the rest run once; ready skips the replace when a restored fragment is
		// already in place.
		if (paused || stateSaved) return;
		stateSaved = true;
	
		if (ready) {
			return;
		}
		
		transaction = replaceFragment(onNowFragment, FragmentNavigation.ON_NOW.getLevel(), menuTitles[onNowMenuIndex], FragmentNavigation.ON_NOW.name(), true);
		transaction.commit();
	}
	
}
