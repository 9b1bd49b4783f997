/*
 * Taps the register link on the login form and checks that a view intent was started for the
 * registration address on the stub server's host and port. It also checks that no dialog opened.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;

/** The register link opens the registration URL the instance settings give. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerOpensTheInstanceRegistrationUrl() throws Exception {
        AppHost.boot();
        Activity login = AppHost.launchToForm();
        login.findViewById(ViewIds.link_register_login).performClick();
        // Under Robolectric no browser starts, so the started intent is read from the
        // application's shadow.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is the loopback host plus the port the stub server listens on.
        assertEquals("http://127.0.0.1:" + AppHost.server.port() + "/register/device", browser.getDataString());
        assertTrue(AppHost.dialogTexts().isEmpty());
    }
}
