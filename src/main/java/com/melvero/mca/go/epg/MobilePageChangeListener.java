package com.melvero.mca.go.epg;

import android.support.v4.view.ViewPager;

final class MobilePageChangeListener implements ViewPager.OnPageChangeListener {
   final MobileLiveArea owner;

   MobilePageChangeListener(MobileLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onPageScrollStateChanged(int arg0) {
   }

   @Override
   public final void onPageScrolled(int arg0, float arg1, int arg2) {
   }

   /**
    * Keeps the adapter's selected index in step with the page the user swiped to.
    */
   @Override
   public final void onPageSelected(int position) {
      owner.adapter.setSelectedIndex(position);
   }
}
