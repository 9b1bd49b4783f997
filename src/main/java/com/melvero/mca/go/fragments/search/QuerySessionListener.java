/*
 * Receives the session that updateQuery asks for and starts the first-page search for the query
 * captured at construction, since updateQuery has already reset offset to 0. A session failure is
 * forwarded to the host BaseActivity while the fragment is attached.
 */
package com.melvero.mca.go.fragments.search;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class QuerySessionListener implements GVPSessionListener
{
	//============================
	//		Member variables
	//============================
	
	final SearchFragment fragment;
	/**
	 * The query is kept here because updateQuery sets the fragment's currentQuery to null before
	 * asking for the session, so it cannot be read back on success.
	 */
	final String query;
	
	//============================
	//		Constructor
	//============================
	
	QuerySessionListener(SearchFragment fragment, String query)
	{
		this.fragment = fragment;
		this.query = query;
	}
	
	//============================
  	//		Listener methods
  	//============================
	
	@Override
	public final void onSessionRequestFailure(GVPClientException sessionException)
	{
		// A detached fragment has no activity to report to, so the failure is dropped.
		if (fragment.getActivity() != null)
			((BaseActivity) fragment.getActivity()).onSessionRequestFailure(sessionException);
	}
	
	@Override
	public final void onSessionRequestSuccess(GVPSession gvpSession)
	{
		// Start a search with a new session only while the fragment is attached
		if (fragment.getActivity() != null)
			fragment.startSearch(gvpSession, query);
	}
	
}
