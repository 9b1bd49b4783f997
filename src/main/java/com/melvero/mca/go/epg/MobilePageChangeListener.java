/*
 * Keeps the mobile adapter's selected index in step with the pager: each page selection passes its
 * position to LiveAreaAdapter, while scroll callbacks are ignored.
 */
package com.melvero.mca.go.epg;

import android.support.v4.view.ViewPager;

final class MobilePageChangeListener implements ViewPager.OnPageChangeListener {
   final MobileLiveArea owner;

   MobilePageChangeListener(MobileLiveArea owner) {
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
      owner.adapter.setSelectedIndex(position);
   }
}
