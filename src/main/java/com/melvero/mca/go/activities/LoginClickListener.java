package com.melvero.mca.go.activities;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) { this.activity = activity; }

    /**
     * A click opens the registration.
     */
    @Override public final void onClick(View view) { LoginActivity.openRegistration (this.activity); }
}
