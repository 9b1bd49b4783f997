/*
 * The response is cast straight to a raw List, so a non-list response throws in this callback. The
 * EPGManager singleton is fetched with the application context taken from owner.activity, which
 * must therefore be set when the request succeeds. Only the success path is handled here.
 */
package com.melvero.mca.go.epg;

import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.epg.EPGManager;

import java.util.List;

/**
 * GVPRequestListener that retrieves the live EPG for the received subscribed channel list.
 */
final class SubscribedChannelsListener extends GVPRequestListener {

   final EpgBaseView owner;

   SubscribedChannelsListener(EpgBaseView owner) {
      this.owner = owner;
   }

   @Override
   public final void onGvpRequestSuccess(Object response) {
      List subscribedChannels = (List) response;

      EPGManager.getInstance(this.owner.activity.getApplicationContext())
            .retrieveLiveEPGForSubscribedChannelIds(subscribedChannels);

   }
}
