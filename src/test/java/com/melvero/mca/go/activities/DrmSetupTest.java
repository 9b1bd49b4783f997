/*
 * Signs in on a release-keys device, polls until a WebView has been asked to load the configured
 * base URL, and then checks that no dialog shows. @Config registers LoadedUrls as the WebView
 * shadow, so each loadUrl(String) call the app makes is recorded.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.config.GvpConfigManager;

/** The first BaseActivity sets up the DRM, then warms the web view up with the base URL. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrmSetupTest.LoadedUrls.class)
public class DrmSetupTest {

    /** Records every URL a WebView is asked to load (Robolectric's WebView fetches nothing). */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        static final List<String> URLS = new CopyOnWriteArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // Calling super keeps Robolectric's own handling of the load.
            super.loadUrl(url);
            URLS.add(url);
        }
    }

    @After
    public void stop() {
        AppHost.server.stop();
    }

    @Test
    public void drmReadyThenWebViewLoadsBaseUrl() throws Exception {
        ShadowBuild.setTags("release-keys");
        AppHost.signIn("anna", "anna1234");
        // Read from the app's configuration after sign-in, so the expected URL matches the one the
        // app uses.
        String url = GvpConfigManager.getInstance().getBaseUrl(RuntimeEnvironment.getApplication());
        // When the 20 second wait runs out, the failure message lists the URLs recorded so far.
        assertTrue(LoadedUrls.URLS.toString(), AppHost.runUntil(() -> LoadedUrls.URLS.contains(url), 20000));
        assertTrue(AppHost.dialogTexts().isEmpty());
    }
}
