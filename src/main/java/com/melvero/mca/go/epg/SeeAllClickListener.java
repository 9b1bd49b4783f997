/*
 * Opens the TV guide when the mobile "see all" link is tapped, casting the owner's activity to
 * BaseActivity.
 */
package com.melvero.mca.go.epg;

import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;

final class SeeAllClickListener implements View.OnClickListener {
   final MobileLiveArea owner;

   SeeAllClickListener(MobileLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ((BaseActivity) owner.activity).openTvGuide();
   }
}
