/*
 * Steps the tablet pager one page back with a slowed animation, then redraws the area for the
 * channel selected in the list.
 */
package com.melvero.mca.go.epg;

import android.view.View;

final class PreviousTimeClickListener implements View.OnClickListener {
   final TabletLiveArea owner;

   PreviousTimeClickListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      int currentPosition = owner.viewPager.getCurrentItem();
      // At position 0 there is no earlier page, so the click does nothing.
      if (currentPosition != 0) {
         owner.viewPager.setScrollDurationFactor(4.5);

         int newPosition = currentPosition - 1;
         // Paging stays disabled until updateArea has run with a non-null channel.
         if (owner.viewPager.isPagingEnabled()) {
            owner.viewPager.setCurrentItem(newPosition, true);
            owner.viewPager.setScrollDurationFactor(1.0);
            owner.updateArea(owner.getCurrentChannel());
         }
      }
   }
}
