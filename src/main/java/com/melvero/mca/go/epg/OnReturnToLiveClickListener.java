/*
 * Puts the filter back into on-now mode at the current server time; selectTime then asks the
 * controller for the live time, passed as -1, and the label update hides the button.
 */
package com.melvero.mca.go.epg;

import android.view.View;

import com.melvero.mca.gvpclient.util.GVPUtils;

/**
 * Click listener for the Return button
 */
final class OnReturnToLiveClickListener implements View.OnClickListener {

    final EpgFilterView filterView;
    
    OnReturnToLiveClickListener(EpgFilterView filterView) {
        this.filterView = filterView;
    }
    
    @Override
    public final void onClick(View v) {
        this.filterView.onNow = true;
        this.filterView.primeTime = false;
        long newTime = GVPUtils.getServerTimestampInMilliseconds();
        this.filterView.selectTime(newTime);
        this.filterView.updateReturnButton();
    }
}
