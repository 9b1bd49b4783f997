/*
 * Retry dialog button listener. With recreate set, it rebuilds the login activity; otherwise it
 * only shows the login form again over the current screen.
 */
package com.melvero.mca.go.activities;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener
{
    final LoginActivity activity;
    final boolean recreate;

    RetryDialogClickListener(LoginActivity activity, boolean recreate) { this.activity = activity; this.recreate = recreate; }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
        if (recreate)
        {
            activity.recreate ();
        }
        else
        {
            LoginActivity.showForm (activity);
        }
    }
}
