package com.melvero.mca.go.fragments;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class SessionDataListener implements GVPSessionListener {

	final OnNowFragment fragment;
	SessionDataListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * The fragment must still be attached to a BaseActivity host, because the failure is passed to
	 * it without a check.
	 */
	@Override
	public final void onSessionRequestFailure(GVPClientException ex) {
		((BaseActivity) fragment.getActivity()).onSessionRequestFailure(ex);
	}

	/**
	 * Only the watched history is reloaded from the new session.
	 */
	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		OnNowFragment.loadWatchHistory(fragment, session);
	}
}
