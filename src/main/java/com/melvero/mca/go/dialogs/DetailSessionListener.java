/*
 * Reacts to a session request for the detail fragment: on success the fragment updates its channel
 * number from the session, and on failure the channel number view is hidden.
 */
package com.melvero.mca.go.dialogs;

import android.view.View;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class DetailSessionListener implements GVPSessionListener {

	final DetailDialogFragment fragment;

	DetailSessionListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSessionRequestFailure(GVPClientException e) {
		fragment.channelNumber.setVisibility(View.GONE);

	}

	@Override
	public final void onSessionRequestSuccess(GVPSession session) {
		fragment.updateChannelNumber(session);
	}
}
