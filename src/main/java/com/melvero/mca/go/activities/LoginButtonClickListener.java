/*
 * Validates the login form and, when it passes, starts the session request with the entered
 * credentials. Checks run in a fixed order: empty username, then empty password, then username
 * characters. Only the first failing check shows its dialog. On success, the form is hidden with
 * an animation and the session callback receives the result.
 */
package com.melvero.mca.go.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.gvpclient.GVPClient;

final class LoginButtonClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginButtonClickListener(final LoginActivity activity) { this.activity = activity; }

    @Override public final void onClick(View view)
    {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is dismissed
        // only when some view has focus, because that view's window token is needed.
        if ((activity.getCurrentFocus() != null)) { ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0); }
        String username = activity.usernameEditText.getText().toString();
        String password = activity.passwordEditText.getText().toString();
        if (username != null && !username.isEmpty ())
        {
            if (password == null || password.isEmpty ())
            {
                activity.showMessageDialog(StringResources.login_empty_pass_dialog_title, StringResources.login_empty_pass_dialog_message);
            }
            else if (!username.matches("^([a-zA-Z0-9_\\-\\.\\@]+)$"))
            {
                // Reached when the whole username is not one or more letters, digits, underscores,
                // hyphens, dots or at signs: user.name@host passes, while a space or a plus sign
                // fails.
                activity.showMessageDialog(StringResources.login_error_dialog_title, StringResources.login_wrong_username_dialog_message);
            }
            else
            {
                LoginActivity.hideFormAnimated(activity);
                // State 0 tells LoginSessionListener that this is a credentials login, which
                // selects authentication tracking on success and its error handling on failure.
                activity.sessionState = 0;
                GVPClient.getGVPSession (activity.getApplicationContext(), activity.sessionCallback, username, password);
            }
        }
        else
        {
            activity.showMessageDialog(StringResources.login_empty_username_dialog_title, StringResources.login_empty_username_dialog_message);
        }
    }

    /**
     * The extra byte is ignored; this only delegates to the constructor above.
     */
    LoginButtonClickListener(LoginActivity activity, byte ignored) { this(activity); }
}
