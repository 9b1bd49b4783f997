/*
 * A long press on the attached view opens SettingsActivity from the login screen and returns true
 * to mark the long click consumed.
 */
package com.melvero.mca.go.activities;

import android.view.View;

final class LoginSettingsLongClickListener implements View.OnLongClickListener
{
    final LoginActivity activity;

    LoginSettingsLongClickListener(LoginActivity activity) { this.activity = activity; }

    @Override public final boolean onLongClick(View v) { LoginActivity.startMainActivity(this.activity, SettingsActivity.class); return true; }
}
