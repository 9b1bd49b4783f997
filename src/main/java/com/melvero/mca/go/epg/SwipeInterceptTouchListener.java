/*
 * Splits each drag between the mobile pager and its parent: past 50 pixels along the dominant
 * axis, horizontal drags stop the parent intercepting and vertical drags allow it again. Every
 * event returns false, so the pager still handles all of them.
 */
package com.melvero.mca.go.epg;

import android.view.MotionEvent;
import android.view.View;

final class SwipeInterceptTouchListener implements View.OnTouchListener {
   final MobileLiveArea owner;

   SwipeInterceptTouchListener(MobileLiveArea owner) {
      this.owner = owner;
   }

   /**
    * Raw screen coordinates of the last ACTION_DOWN, the origin for measuring drag distance.
    */
   int downX;
   int downY;

   @Override
   public final boolean onTouch(View v, MotionEvent ev) {

      switch (ev.getAction()) {

         case MotionEvent.ACTION_DOWN: {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
            return false;
         }

         case MotionEvent.ACTION_MOVE: {
            int movedX = Math.abs((int) ev.getRawX() - downX);
            int movedY = Math.abs((int) ev.getRawY() - downY);
            // Moves of 50 px or less, or equal on both axes, leave the setting as it was; a drag
            // 60 px right and 20 px down claims the gesture for the pager.
            if (movedY > movedX && movedY > 50) {
               owner.viewPager.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (movedX > movedY && movedX > 50) {
               owner.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
         }

         case MotionEvent.ACTION_UP:
            // Lifting the finger hands interception back to the parent for the next gesture.
            owner.viewPager.getParent().requestDisallowInterceptTouchEvent(false);
            return false;

         default:
            return false;
      }
   }
}
