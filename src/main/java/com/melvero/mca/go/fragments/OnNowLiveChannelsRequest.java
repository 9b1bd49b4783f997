/*
 * Runs OnNowFragment.selectLiveChannels as a Spice request and returns its result cast to
 * ArrayList; the result type is passed to SpiceRequest unchanged.
 */
package com.melvero.mca.go.fragments;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

final class OnNowLiveChannelsRequest extends SpiceRequest {
	final OnNowFragment fragment;

	OnNowLiveChannelsRequest(OnNowFragment fragmentRef, Class resultType) {
		super(resultType);
		fragment = fragmentRef;
	}

	@Override
	public final Object loadDataFromNetwork() {
		return (ArrayList) OnNowFragment.selectLiveChannels(fragment);
	}
}
