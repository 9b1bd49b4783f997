/*
 * Logs in through the form, first with a wrong password and then with the right one, and checks
 * the request chain the stub server logged. It then finishes On Now, launches again and checks
 * that no Login call was sent and that a cached session exists. The static helpers methods and
 * pressOk are also used by the other tests in this package, which read the same request log and
 * close dialogs the same way.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPSession;

/** Log in with user name and password; the next start signs in silently. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInWithUserNameAndPassword() throws Exception {
        AppHost.boot();
        Activity login = AppHost.launchToForm();
        AppHost.submitLogin(login, "anna", "wrong");
        // Waits up to 20 seconds for the server's answer to show as a dialog.
        AppHost.runUntil(() -> !AppHost.dialogTexts().isEmpty(), 20000);
        assertEquals(List.of("Error", "Wrong user name or password", "OK"), AppHost.dialogTexts());
        pressOk();

        AppHost.submitLogin(login, "anna", "anna1234");
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        Activity onNow = AppHost.current();
        assertTrue(onNow instanceof OnNowActivity);
        List<String> sent = methods(0);
        // lastIndexOf picks the successful attempt, because the failed one also sent
        // LoginUserPassword. The five methods must then follow in exactly this order.
        int at = sent.lastIndexOf("LoginUserPassword");
        assertEquals(List.of("LoginUserPassword", "RegisterTrustedDevice", "ModifyTrustedDevice", "GetKeyValues", "GetUserServices"),
                sent.subList(at, at + 5));
        // at + 2 is the ModifyTrustedDevice call. It is valid as an index into the full log
        // because methods(0) starts at the first request.
        assertEquals("true", AppHost.server.requests().get(at + 2).params.get("enabled"));

        // next start: the session is kept, so the launcher goes on to On Now without signing in again
        onNow.finish();
        AppHost.run(Duration.ofMillis(500));
        // Requests from this index on belong to the second launch only.
        int before = AppHost.server.requests().size();
        AppHost.launch();
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        assertTrue(AppHost.current() instanceof OnNowActivity);
        assertTrue(methods(before).stream().noneMatch(m -> m.startsWith("Login")));
        assertNotNull(GVPSession.getCachedSession(RuntimeEnvironment.getApplication(),
                GvpConfigManager.getInstance().getConfiguration(RuntimeEnvironment.getApplication()), null));
    }

    /** The methods the server received, from the given index on. */
    static List<String> methods(int from) {
        List<String> all = AppHost.server.requests().stream().map(c -> c.method).collect(Collectors.toList());
        // all is a fresh list built from the log at this moment, so later requests don't change
        // the returned view. from must not be larger than the log's size at the time of the call.
        return all.subList(from, all.size());
    }

    /** Presses OK on the dialog that shows. */
    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the click's effects 100 ms to run before the caller submits again or reads the
        // next dialog.
        AppHost.run(Duration.ofMillis(100));
    }
}
