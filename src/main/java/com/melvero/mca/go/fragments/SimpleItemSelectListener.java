/*
 * Shows the web view detail for the SimpleItem bound at construction, by its id and title, on each
 * click. Nothing happens while no activity is attached.
 */
package com.melvero.mca.go.fragments;

import android.app.Activity;
import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.SimpleItem;

final class SimpleItemSelectListener implements View.OnClickListener {

	final OnNowFragment fragment;
	final SimpleItem item;

	SimpleItemSelectListener(OnNowFragment fragmentRef, SimpleItem itemRef) {
		fragment = fragmentRef;
		item = itemRef;
	}

	@Override
	public final void onClick(View v) {
		Activity activity = fragment.getActivity();
		// The host is cast to BaseActivity, so a host of any other type throws ClassCastException.
		if (activity != null) {
			((BaseActivity) activity).showWebviewDetail(item.id, item.title);
		}
	}
}
