package com.melvero.mca.go.epg;

import android.view.View;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;

/**
 * Retry action for the tablet error panel: restarts the sync, resets the text to the no-channels
 * message and hides the panel. There is no loading panel here; showErrorIfStale shows the error
 * panel again if the channel set stays empty past 30 seconds.
 */
final class TabletErrorRetryClickListener implements View.OnClickListener {
   final TabletLiveArea owner;

   TabletErrorRetryClickListener(TabletLiveArea owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      owner.startSync();
      DecoratorTextView errorText =
            (DecoratorTextView) owner.errorView.findViewById(ViewIds.text_livearea_error);

      errorText.setText(owner.activity.getResources().getString(
            StringResources.on_now_there_is_no_channels));

      owner.errorView.setVisibility(View.GONE);
   }
}
