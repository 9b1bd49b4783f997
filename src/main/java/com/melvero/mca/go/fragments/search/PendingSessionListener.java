/*
 * Receives the session that loadNextPage asks for and continues the search with the fragment's
 * currentQuery. The request therefore starts at the offset that the previous page left behind. A
 * session failure is forwarded to the host BaseActivity, but only while the fragment is still
 * attached.
 */
package com.melvero.mca.go.fragments.search;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class PendingSessionListener implements GVPSessionListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	
	//============================
	//		Constructor
	//============================
	
	PendingSessionListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onSessionRequestFailure(GVPClientException sessionException)
	{
		if (fragment.getActivity() != null)
			((BaseActivity) fragment.getActivity()).onSessionRequestFailure(sessionException);
	}
	
	/**
	 * currentQuery is read when the session arrives, not when the page was requested, so it
	 * reflects whatever executeSearch or updateQuery last stored there.
	 */
	@Override
	public final void onSessionRequestSuccess(GVPSession gvpSession)
	{
		// Continue search with a new session only while the fragment is attached
		if (fragment.getActivity() != null)
			fragment.startSearch(gvpSession, fragment.currentQuery);
	}
	
}
