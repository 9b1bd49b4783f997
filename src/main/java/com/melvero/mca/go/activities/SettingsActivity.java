/*
 * Settings screen hosting SettingsFragment. Back applies the HTML template as base URL override
 * and loads the GVP configuration from preferences; if it differs from the current one, the
 * session is logged out through SettingsSessionListener, otherwise the screen returns to login
 * when opened from there or goes back normally. goToLogin stores the loaded configuration and
 * restarts LoginActivity in a fresh task.
 */
package com.melvero.mca.go.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.fragments.SettingsFragment;
import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;

public class SettingsActivity extends Activity {
	
	private static final String TAG = SettingsActivity.class.getSimpleName();
	
	private GVPConfiguration gvpConfiguration;
	
	private boolean fromLogin = false;

	
	/**
	 * A configuration loaded by onBackPressed is stored before LoginActivity starts, so the new
	 * login screen reads it.
	 */
	final void goToLogin() {
		if (gvpConfiguration != null) {
			GvpConfigManager.getInstance().setConfiguration(gvpConfiguration);// apply the gvp parameters selected in settings
		}
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(i);
		finish();
		
		overridePendingTransition(0, 0);
	}
	
	
	@Override
	public void onBackPressed() {
		String htmlTemplate = AppSettings.getHtmlTemplate(getApplicationContext());
		
		GvpConfigManager.getInstance().setBaseUrlOverride(htmlTemplate);
		
		gvpConfiguration = AppSettings.loadGvpConfiguration(getApplicationContext());
		
		GVPConfiguration original = GvpConfigManager.getInstance().getConfiguration(this);
		
		// A null loaded configuration counts as unchanged and never triggers logout.
		if (gvpConfiguration != null && !gvpConfiguration.equals(original)) {
			GVPClient.logoutSession(new SettingsSessionListener(this));
		} else {
			if (fromLogin) {
				// Cleared first so a repeated back press does not restart login twice.
				fromLogin = false;
				goToLogin();
			} else {
				super.onBackPressed();
			}
		}
		
		// The high-load flag is applied on every back press, whatever branch ran above.
		boolean bBolEnabled = AppSettings.getBooleanPref(getApplicationContext(), "key_enable_gvp_high_load_requests", false);
		GvpConfigManager.getInstance().setHighLoadEnabled(bBolEnabled);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(), SettingsFragment.class.getSimpleName()).commit();
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Marks a launch from the login screen, so back restarts login instead of only closing
			// this screen.
			fromLogin = extras.getBoolean("login", false);
		}
	}

}
