/*
 * Holds a LoginActivity and, on each click, passes it to the static
 * LoginActivity.openRegistration.
 */
package com.melvero.mca.go.activities;

import android.view.View;

final class RegisterLinkClickListener implements View.OnClickListener
{
    /**
     * The same activity is passed on every click.
     */
    final LoginActivity activity;

    RegisterLinkClickListener(LoginActivity activity) { this.activity = activity; }

    /**
     * A click opens the registration.
     */
    @Override public final void onClick(View view) { LoginActivity.openRegistration (this.activity); }
}
