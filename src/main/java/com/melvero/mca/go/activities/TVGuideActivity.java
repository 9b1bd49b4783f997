/*
 * Hosts the TV guide inside the BaseActivity shell. onCreate reuses a guide fragment found by tag,
 * marking the screen ready, or creates one that onResume adds once, guarded by the paused,
 * stateSaved and ready flags. Channel ids are used to fill EPG programs, and dialogs route OK
 * through TVGuideDialogClickListener.
 */
package com.melvero.mca.go.activities;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.fragments.TVGuideFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.gvpclient.request.epg.EPGManager;

import java.util.List;

public class TVGuideActivity extends BaseActivity {

	private TVGuideFragment tvGuideFragment = null;
	
	
	/**
	 * Shown even while finishing, with no icon; OK goes to TVGuideDialogClickListener.
	 */
	public final void showMessageDialog(int title, int message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message).setPositiveButton(StringResources.dialog_button_ok, new TVGuideDialogClickListener(this));
		dialogBuilder.setTitle(title);
		dialogBuilder.show();
	}
	
	
	@Override
	public final void onOptionSelected(int channelId, boolean fullScreen) {
		super.onOptionSelected(channelId, fullScreen);
	}

	
	@Override
	protected final void onChannelIdsReceived(List<Integer> ids) {
		// Fills EPG programs for the ids, unlike OnNowActivity, which asks for live EPG.
		EPGManager.getInstance(getApplicationContext()).fillEPGPrograms(ids);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logTag = logTag + "." + TVGuideActivity.class.getSimpleName();
		super.onCreate(savedInstanceState);
		selectMenuItem(tvGuideMenuIndex);

		tvGuideFragment = (TVGuideFragment) fragmentManager.findFragmentByTag(FragmentNavigation.TV_GUIDE.name());
		if (tvGuideFragment == null) {
			tvGuideFragment = new TVGuideFragment();
		} else {
			ready = true;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// stateSaved limits this to one run; a restored fragment (ready) is not replaced again.
		if (paused || stateSaved) return;
		stateSaved = true;
	
		if (ready){
			return;
		}
		transaction = replaceFragment(tvGuideFragment, FragmentNavigation.TV_GUIDE.getLevel(), menuTitles[tvGuideMenuIndex], FragmentNavigation.TV_GUIDE.name(), true);
		transaction.commit();
	}

}
