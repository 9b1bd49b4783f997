/*
 * Signs in and opens the TV guide, which syncs channels, subscriptions and recordings into the
 * local EPG database. It then logs out from the drawer and checks that logout sent an
 * AUTHENTICATION event, disabled the trusted device and emptied all three tables. A last launch
 * must try LoginTrustedDevice and still end on a usable login form.
 */
package com.melvero.mca.go.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import gvpserver.GvpServer;

/** Log out from the drawer; the next start shows the login form. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutFromTheDrawer() throws Exception {
        // from the TV guide, which syncs the user's recordings (one made on a set-top box) into the local database
        Activity onNow = AppHost.signIn("anna", "anna1234");
        // Adds a recording for anna made on another device, so the recordings table has a row for
        // logout to clear.
        AppHost.server.recordElsewhere("anna", 100060);
        onNow.getActionBar().getCustomView().performClick();
        AppHost.runUntil(() -> AppHost.current() instanceof TVGuideActivity, 10000);
        Activity guide = AppHost.current();
        EPGResolver db = new EPGResolver(RuntimeEnvironment.getApplication());
        // Polls until all three tables hold rows. This makes the zero counts checked later the
        // result of logout, not of an empty start.
        assertTrue(AppHost.runUntil(() -> !db.selectAllLiveChannelsIds().isEmpty() && !db.selectSubscribedChannelList().isEmpty()
                && !db.selectPVRRecordingSchedules(PVRRecordingStateType.ALL).isEmpty(), 30000));
        // Requests from this index on are the ones the logout causes.
        int before = AppHost.server.requests().size();

        guide.findViewById(ViewIds.item_logout).performClick();
        // The wait also requires an enabled login button and an empty channels table, so the
        // request checks below run only after logout has finished.
        AppHost.runUntil(() -> AppHost.current() instanceof LoginActivity
                && AppHost.current().findViewById(ViewIds.button_ok_login).isEnabled() && db.selectAllLiveChannelsIds().isEmpty(), 20000);
        assertTrue(AppHost.current() instanceof LoginActivity);
        List<GvpServer.Call> sent = AppHost.server.requests().subList(before, AppHost.server.requests().size());
        assertTrue(sent.stream().anyMatch(c -> c.method.equals("AddEventBatch") && c.params.get("eventData").contains("AUTHENTICATION")));
        assertTrue(sent.stream().anyMatch(c -> c.method.equals("ModifyTrustedDevice") && "false".equals(c.params.get("enabled"))));
        assertEquals(0, db.selectAllLiveChannelsIds().size());
        assertEquals(0, db.selectSubscribedChannelList().size());
        assertEquals(0, db.selectPVRRecordingSchedules(PVRRecordingStateType.ALL).size());

        // no silent sign-in after it: the next start is refused the trusted device and shows the form
        AppHost.current().finish();
        before = AppHost.server.requests().size();
        Activity again = AppHost.launchToForm();
        assertTrue(again instanceof LoginActivity);
        assertTrue(again.findViewById(ViewIds.button_ok_login).isEnabled());
        // Only requests from the relaunch are searched.
        assertTrue(LoginTest.methods(before).contains("LoginTrustedDevice"));
    }
}
