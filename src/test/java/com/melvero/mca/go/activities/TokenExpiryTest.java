package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;

/** An expired token: the next start signs in again silently with the trusted device (the same chain as the first start). */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void anExpiredTokenLeadsToASilentLoginWithTheTrustedDevice() throws Exception {
        AppHost.boot();
        // tokens of 70 s: the client takes them as expired once fewer than 60 s are left
        AppHost.server.setTokenSeconds(70);
        AppHost.submitLogin(AppHost.launchToForm(), "anna", "anna1234");
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        AppHost.current().finish();
        int before = AppHost.server.requests().size();
        AppHost.run(Duration.ofSeconds(13));

        AppHost.launch();
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        assertTrue(AppHost.current() instanceof OnNowActivity);
        List<String> sent = LoginTest.methods(before);
        int at = sent.indexOf("LoginTrustedDevice");
        assertTrue(sent.subList(0, at).contains("GetTime"));
        assertEquals(List.of("LoginTrustedDevice", "GetKeyValues", "GetUserServices"), sent.subList(at, at + 3));
    }
}
