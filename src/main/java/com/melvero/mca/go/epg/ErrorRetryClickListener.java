package com.melvero.mca.go.epg;

import android.view.View;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;

/**
 * Retry action for the mobile live area's error panel: restarts the sync, resets the panel text to
 * the no-channels message and swaps the error panel for the loading panel.
 */
final class ErrorRetryClickListener implements View.OnClickListener {
   final MobileLiveArea owner;

   ErrorRetryClickListener(MobileLiveArea owner) {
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
      // Showing the loading panel again makes isReady return false until setChannels hides it
      // after a non-empty list arrives.
      owner.loadingView.setVisibility(View.VISIBLE);
   }
}
