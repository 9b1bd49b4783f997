package com.melvero.mca.go.epg;

import android.view.MotionEvent;

import com.melvero.mca.go.listeners.GestureHandler;

/**
 * Maps pager gestures onto the channel list: onSwipeUp selects the next channel and
 * onSwipeDown the previous; both always return true.
 */
final class TabletGestureListener implements GestureHandler {
   final TabletLiveArea owner;

   TabletGestureListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onSwipeUp() {
      if (owner.channelList != null) {
         owner.channelList.selectNext();
      }
      return true;
   }

   @Override
   public final boolean onInterceptTouch(MotionEvent ev) {
      return owner.viewPager.handleTouchEvent(ev);
   }

   @Override
   public final boolean onSwipeDown() {
      if (owner.channelList != null) {
         owner.channelList.selectPrevious();
      }
      return true;
   }
}
