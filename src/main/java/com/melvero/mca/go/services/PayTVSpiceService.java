package com.melvero.mca.go.services;

import com.melvero.mca.go.common.AppSettings;
import com.melvero.mca.gvpclient.GVPSpiceService;

public class PayTVSpiceService extends GVPSpiceService {

	/*
	 * The thread count can be overridden from the preferences.
	 */
	@Override
	public int getThreadCount() {
		// When the preference is absent, empty or non-numeric the parent's count is used.
		int nThreads = AppSettings.getIntPref(getApplicationContext(), "key_edittext_gvp_core_thread_count",
				super.getThreadCount());
		getClass().getSimpleName();
		String message = "Thread count = " + nThreads;
		return nThreads; 
	}

	
}
