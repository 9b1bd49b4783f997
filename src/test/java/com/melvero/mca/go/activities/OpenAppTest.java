/*
 * Boots a fresh stub server and launches to the login form. It checks that the form is visible,
 * the loading view is gone, the labels are shown and no dialog is open. Exactly three requests
 * must have been sent, in order.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;

/** The first start has no trusted device, so the silent sign-in is refused and the login form shows. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    @Test
    public void openAppWithoutTrustedDeviceShowsTheForm() throws Exception {
        AppHost.boot();
        Activity login = AppHost.launchToForm();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.linearlayout_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(ViewIds.loading_view).getVisibility());
        assertTrue(AppHost.texts(login.getWindow().getDecorView()).containsAll(List.of("User name", "Password", "Register")));
        assertTrue(AppHost.dialogTexts().isEmpty());
        // methods(0) is the whole log since boot, so any extra or reordered request fails the
        // comparison.
        assertEquals(List.of("GetTime", "GetInstanceSettings", "LoginTrustedDevice"), LoginTest.methods(0));
    }
}
