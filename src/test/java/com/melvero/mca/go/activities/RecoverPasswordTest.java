/*
 * Asks for a password reset link twice from the login form, once for a known user and once for an
 * unknown one, and compares each answer dialog. It then checks the user names the server received.
 * The recover helper runs the whole exchange and presses OK at the end, so the second call starts
 * again from the form.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;

/** Recover a password from the login form; the instance disables contact-us, so it goes by link. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    @Test
    public void recoverPasswordByLink() throws Exception {
        AppHost.boot();
        Activity login = AppHost.launchToForm();
        assertEquals(List.of("Link sent", "We have sent you a link to reset your password.", "OK"), recover(login, "anna"));
        assertEquals(List.of("Error", "Unknown user name", "OK"), recover(login, "nobody"));
        // Filtering on RecoverPasswordLink leaves the boot requests out. The names must arrive in
        // the order of the two recover calls.
        assertEquals(List.of("anna", "nobody"), AppHost.server.requests().stream().filter(c -> c.method.equals("RecoverPasswordLink"))
                .map(c -> c.params.get("userName")).collect(Collectors.toList()));
    }

    /** Clicks the lost-password link, types the user name into the dialog and sends it; returns the answer's dialog. */
    private static List<String> recover(Activity login, String user) {
        login.findViewById(ViewIds.link_lost_password_login).performClick();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's texts are checked before anything is typed into it.
        assertEquals(List.of("Recover your password", "Enter your user name to get a link to reset your password.", "OK"),
                AppHost.dialogTexts());
        ((EditText) ((ViewGroup) asked.findViewById(android.R.id.custom)).getChildAt(0)).setText(user);
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer opens as a new dialog, so the wait ends as soon as the latest dialog is no
        // longer the prompt. dialogTexts then reads the answer.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != asked, 20000);
        List<String> answer = AppHost.dialogTexts();
        LoginTest.pressOk();
        return answer;
    }
}
