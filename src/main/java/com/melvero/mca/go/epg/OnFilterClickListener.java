/*
 * Opens the date dialog when the filter title is tapped, seeded with the filter view's selected
 * time and modes, and makes the filter view the receiver of the chosen date.
 */
package com.melvero.mca.go.epg;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.melvero.mca.go.dialogs.date.DateDialogFragment;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.util.Date;

final class OnFilterClickListener implements View.OnClickListener {

    final EpgFilterView filterView;
    
    OnFilterClickListener(EpgFilterView filterView) {
        this.filterView = filterView;
    }
    
    @Override
    public final void onClick(View v) {
        
        final FragmentManager fm = this.filterView.activity.getFragmentManager();
        // The tag check keeps a second tap from opening another dialog while one is already shown.
        final Fragment previous = fm.findFragmentByTag("epgFilterDialog");
        if (previous == null) {
            if (this.filterView.selectedTimeMs == -1) {
                // Set with the current time
                this.filterView.selectedTimeMs = GVPUtils.getServerTimestampInMilliseconds();
            }

            Log.d(EpgFilterView.TAG, "[showEPGFilterDialog] " + new Date(this.filterView.selectedTimeMs).toString());
            final DateDialogFragment newFragment = DateDialogFragment.newInstance(this.filterView.activity, this.filterView.selectedTimeMs, this.filterView.onNow, this.filterView.primeTime);
            // The choice comes back through EpgFilterView.onDateSelected, which updates the label
            // and the controller.
            newFragment.setOnDateSelectedListener(this.filterView);
            newFragment.show(this.filterView.activity.getFragmentManager(), "epgFilterDialog");
        }
    }
}
