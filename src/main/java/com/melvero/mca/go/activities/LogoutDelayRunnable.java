package com.melvero.mca.go.activities;

/**
 * Delayed task that reveals the login form by calling LoginActivity.showForm when run.
 */
final class LogoutDelayRunnable implements Runnable {

	final LoginActivity activity;
	
	
	LogoutDelayRunnable (LoginActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void run() {
		LoginActivity.showForm(activity);
	}
	
}
