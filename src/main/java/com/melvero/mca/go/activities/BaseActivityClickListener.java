/*
 * Forwards every click on the view it is attached to straight to the held activity's logout.
 */
package com.melvero.mca.go.activities;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	
	BaseActivityClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View v) {
		activity.logout();
	}
	
}
