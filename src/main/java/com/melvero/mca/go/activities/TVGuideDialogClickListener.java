/*
 * Dialog button listener for TVGuideActivity whose click handler does nothing beyond what the
 * dialog itself does.
 */
package com.melvero.mca.go.activities;

import android.content.DialogInterface;

final class TVGuideDialogClickListener implements DialogInterface.OnClickListener
{
    final TVGuideActivity activity;

    TVGuideDialogClickListener(TVGuideActivity activity) { this.activity = activity; }

    @Override public final void onClick(DialogInterface dialog, int id) {}
}
