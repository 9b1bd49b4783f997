/*
 * Steps the tablet pager one page forward with a slowed animation, then redraws the area for the
 * channel selected in the list.
 */
package com.melvero.mca.go.epg;

import android.view.View;

final class NextTimeClickListener implements View.OnClickListener {
   final TabletLiveArea owner;

   NextTimeClickListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      int currentPosition = owner.viewPager.getCurrentItem();
      if (currentPosition != 2) {
         owner.viewPager.setScrollDurationFactor(4.5);

         int newPosition = currentPosition + 1;
         // Paging stays disabled from construction until updateArea first runs with a non-null
         // channel, so earlier clicks change nothing.
         if (owner.viewPager.isPagingEnabled()) {
            owner.viewPager.setCurrentItem(newPosition, true);
            owner.viewPager.setScrollDurationFactor(1.0);
            owner.updateArea(owner.getCurrentChannel());
         }
      }
   }
}
