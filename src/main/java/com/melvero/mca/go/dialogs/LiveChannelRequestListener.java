/*
 * Receives the live-channel lookup started by LiveChannelSessionListener and writes it into that
 * listener's detail fragment. The channel is stored, its best image selected, then channel info,
 * cover and dialog button are refreshed. A null result is routed to the failure handler, which
 * only logs.
 */
package com.melvero.mca.go.dialogs;

import android.util.Log;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LiveChannelRequestListener extends GVPRequestListener {

	private final LiveChannelSessionListener channelListener;
	
	LiveChannelRequestListener(LiveChannelSessionListener channelListener){
		this.channelListener = channelListener;
	}
	
	@Override
	public final void onGvpRequestFailure(GVPClientException gvpException) {
		Log.e("LiveChannelRequestListener", "Live channel request failed", gvpException);
	}

	@Override
	public final void onGvpRequestSuccess(Object data) {
		// The cast assumes the request delivers a LiveChannel or null.
		LiveChannel metaData = (LiveChannel) data;

		if (metaData != null) {
			channelListener.fragment.channel = metaData;
			channelListener.fragment.channel.selectBestChannelImage();
			channelListener.fragment.updateChannelInfo();
			channelListener.fragment.updateCoverView();
			channelListener.fragment.updateDialogButton();
		} else {
			// report the missing channel through the failure path
			onGvpRequestFailure(new GVPClientException("Not found"));
		}
		
	}
}
