/*
 * Signs in with the build tags set to test-keys, waits for the player_incompatible_drm string in
 * the latest dialog, and then checks that DrmSetupTest's LoadedUrls shadow recorded no WebView
 * load.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.StringResources;

/** The DRM setup on a test-keys device: the DRM check refuses it, the PlayReady error shows and no warm-up runs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrmSetupTest.LoadedUrls.class)
public class DrmRefusedTest {

    @After
    public void stop() {
        // signIn boots a new server for each test, so each test stops it afterwards.
        AppHost.server.stop();
    }

    @Test
    public void testKeysDeviceShowsPlayReadyError() throws Exception {
        // Set before signIn, which starts the app, so the tags are already in place during
        // sign-in.
        ShadowBuild.setTags("test-keys");
        AppHost.signIn("anna", "anna1234");
        String message = RuntimeEnvironment.getApplication().getString(StringResources.player_incompatible_drm);
        assertTrue(AppHost.runUntil(() -> AppHost.dialogTexts().contains(message), 20000));
        // An empty list prints as [], so this asserts that no WebView was asked to load any URL.
        assertEquals("[]", DrmSetupTest.LoadedUrls.URLS.toString());
    }
}
