package com.melvero.mca.go.services;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.gvpclient.GVPSpiceService;

public class PayTVSpiceService extends GVPSpiceService {

	/*
	 * The thread count can be overridden from the preferences.
	 */
	@Override
	public int getThreadCount() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The preference is stored as a string; when absent, empty or non-numeric the
		// parent's count is used.
		int nThreads;
		try {
			nThreads = Integer.valueOf(prefs.getString("key_edittext_gvp_core_thread_count", 
					String.valueOf(super.getThreadCount())));
		} catch (NumberFormatException e) {
			nThreads = super.getThreadCount();
		}
		getClass().getSimpleName();
		String message = "Thread count = " + nThreads;
		return nThreads; 
	}

	
}
