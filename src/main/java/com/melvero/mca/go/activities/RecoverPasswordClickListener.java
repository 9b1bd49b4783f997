/*
 * Submit handler for the password recovery dialog. It dismisses the keyboard, then either warns
 * that the entry is empty or sends a recovery request for the typed text. The result reaches the
 * login activity's sessionCallback, and recoverFlag is passed through unchanged.
 */
package com.melvero.mca.go.activities;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.gvpclient.GVPClient;

final class RecoverPasswordClickListener implements DialogInterface.OnClickListener
{
    final LoginActivity activity;
    final EditText editText;
    final boolean recoverFlag;

    RecoverPasswordClickListener(LoginActivity activity, EditText editText, boolean recoverFlag) { this.activity = activity; this.editText = editText; this.recoverFlag = recoverFlag; }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService (android.content.Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow (editText.getWindowToken (), 0);
        String text = editText.getText ().toString ();
        // Only an empty entry is rejected; whitespace passes, since no trimming is done.
        if (text == null || text.isEmpty ())
        {
            activity.showMessageDialog (StringResources.login_warning_dialog_title, StringResources.login_empty_username_dialog_message);
        }
        else
        {
            GVPClient.recoverPassword (activity.getApplicationContext (), activity.sessionCallback, text, recoverFlag);
        }
    }
}
