/*
 * Dialog button listener that puts the login form back on screen, whichever button was pressed.
 */
package com.melvero.mca.go.activities;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener
{
    final LoginActivity activity;

    CloseDialogClickListener(LoginActivity activity) { this.activity = activity; }

    @Override public final void onClick(DialogInterface dialog, int which) { LoginActivity.showForm (this.activity); }
}
