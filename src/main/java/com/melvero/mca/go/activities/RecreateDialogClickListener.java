/*
 * Dialog button listener for LoginActivity that recreates the activity only when the recreate
 * field is true and otherwise does nothing.
 */
package com.melvero.mca.go.activities;

import android.content.DialogInterface;

final class RecreateDialogClickListener implements DialogInterface.OnClickListener
{
    final LoginActivity activity;
    final boolean recreate;

    RecreateDialogClickListener(LoginActivity activity) { this.activity = activity; this.recreate = false; }

    @Override public final void onClick(DialogInterface dialog, int id) { if (recreate) { activity.recreate (); } }
}
