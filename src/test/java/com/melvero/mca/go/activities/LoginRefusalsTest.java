/*
 * Submits the login form three times with bad input and records each refusal dialog's title,
 * message and button. Pressing OK after each pass closes the dialog before the next submission. At
 * the end, the whole request log must hold no LoginUserPassword call.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;

/** The login form's refusals: an empty user name, an empty password and a user name with characters outside the pattern. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusalsTest {

    @Test
    public void theLoginFormRefusesEmptyFieldsAndBadCharacters() throws Exception {
        AppHost.boot();
        Activity login = AppHost.launchToForm();
        List<List<String>> shown = new ArrayList<>();
        // Each pair is user name then password. The third pair puts a space inside the user name,
        // which is what the third expected dialog refuses.
        for (String[] form : new String[][] {{"", "anna1234"}, {"anna", ""}, {"an na", "anna1234"}}) {
            AppHost.submitLogin(login, form[0], form[1]);
            shown.add(AppHost.dialogTexts());
            LoginTest.pressOk();
        }
        assertEquals(List.of(List.of("User name missing", "Please enter your user name.", "OK"),
                List.of("Password missing", "Please enter your password.", "OK"),
                List.of("Error", "The user name contains characters that are not allowed.", "OK")), shown);
        assertFalse(LoginTest.methods(0).contains("LoginUserPassword"));
    }
}
