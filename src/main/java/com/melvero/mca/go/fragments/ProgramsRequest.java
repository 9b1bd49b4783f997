/*
 * Runs OnNowFragment.selectLivePrograms as a Spice request, passing along the forceRefresh flag
 * set at construction, and returns the list cast to ArrayList.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

final class ProgramsRequest extends SpiceRequest {

	final OnNowFragment fragment;

	/**
	 * Fixed per request and forwarded unchanged to selectLivePrograms.
	 */
	final boolean forceRefresh;

	ProgramsRequest(OnNowFragment fragmentRef, Class resultType, boolean forceRefresh) {
		super(resultType);
		this.fragment = fragmentRef;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public final Object loadDataFromNetwork() {
		return (ArrayList) OnNowFragment.selectLivePrograms(fragment, forceRefresh);
	}
}
