/*
 * On each page selection, redraws the tablet area for the list's selected channel, then reports a
 * navigation event to AnalyticsTracker. The event is tagged "nowlive" for position 0, "upcoming"
 * for position 1 and an empty string for any other position.
 */
package com.melvero.mca.go.epg;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.hybridge.FragmentNavigation;

final class TabletPageChangeListener implements ViewPager.OnPageChangeListener {
   final TabletLiveArea owner;

   TabletPageChangeListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      owner.updateArea(owner.getCurrentChannel());
      String mod = "";
      switch (position) {
         case 0:
            mod = "nowlive";
            break;
         case 1:
            mod = "upcoming";
            break;
      }
      AnalyticsTracker.trackNavigation(owner.activity, FragmentNavigation.ON_NOW, mod);
   }
}
