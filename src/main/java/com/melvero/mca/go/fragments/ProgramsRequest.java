package com.melvero.mca.go.fragments;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

final class ProgramsRequest extends SpiceRequest {

	final OnNowFragment fragment;

	final boolean forceRefresh;

	ProgramsRequest(OnNowFragment fragmentRef, Class arg2, boolean paramBoolean) {
		super(arg2);
		this.fragment = fragmentRef;
		forceRefresh = paramBoolean;
	}

	/**
	 * Runs off the UI thread under RoboSpice. forceRefresh is handed unchanged to loadPrograms.
	 */
	@Override
	public final Object loadDataFromNetwork() {
		return (ArrayList) OnNowFragment.selectLivePrograms(fragment, forceRefresh);
	}
}
