/*
 * Signs in, logs out from the drawer and logs in again with the form on the same device. After the
 * second login, the chain must run RegisterTrustedDevice, then ModifyTrustedDevice with enabled
 * true, then GetKeyValues. No error dialog may be left showing.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;

/** Code 51: logging in again on a device already registered enables it again instead of failing. */
@RunWith(RobolectricTestRunner.class)
public class TrustedDeviceTest {

    @Test
    public void registeringAnAlreadyRegisteredDeviceModifiesIt() throws Exception {
        AppHost.signIn("anna", "anna1234").findViewById(ViewIds.item_logout).performClick();
        AppHost.runUntil(() -> AppHost.current() instanceof LoginActivity
                && AppHost.current().findViewById(ViewIds.button_ok_login).isEnabled(), 20000);
        // Cutting the log here keeps the first sign-in's registration out of the search below.
        int before = AppHost.server.requests().size();

        AppHost.submitLogin(AppHost.current(), "anna", "anna1234");
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        assertTrue(AppHost.current() instanceof OnNowActivity);
        List<String> sent = LoginTest.methods(before);
        // at is a position in the list cut at before, not in the full log.
        int at = sent.indexOf("RegisterTrustedDevice");
        assertEquals(List.of("RegisterTrustedDevice", "ModifyTrustedDevice", "GetKeyValues"), sent.subList(at, at + 3));
        // before + at + 1 turns the position in the cut list back into an index in the full log,
        // which lands on the ModifyTrustedDevice call.
        assertEquals("true", AppHost.server.requests().get(before + at + 1).params.get("enabled"));
        assertTrue(AppHost.dialogTexts().isEmpty());
    }
}
