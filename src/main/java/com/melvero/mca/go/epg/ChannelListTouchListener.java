/*
 * Closes the tablet channel list on every touch of the pager, then returns false so the pager
 * still receives and handles the same touch.
 */
package com.melvero.mca.go.epg;

import android.view.MotionEvent;
import android.view.View;

final class ChannelListTouchListener implements View.OnTouchListener {
   final TabletLiveArea owner;

   ChannelListTouchListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent ev) {
      owner.channelList.close();
      return false;
   }
}
