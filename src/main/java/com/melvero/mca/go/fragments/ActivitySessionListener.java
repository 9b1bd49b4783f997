package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class ActivitySessionListener implements GVPSessionListener {

	final OnNowFragment fragment;
	ActivitySessionListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * The failure is passed to the BaseActivity host, if the fragment is still attached to one.
	 */
	@Override
	public final void onSessionRequestFailure(GVPClientException ex) {
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		if (activity != null) {
			activity.onSessionRequestFailure(ex);
		}
	}

	/**
	 * Only the rented products are reloaded from the new session.
	 */
	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		OnNowFragment.loadRentedProducts(fragment, session);
	}
}
