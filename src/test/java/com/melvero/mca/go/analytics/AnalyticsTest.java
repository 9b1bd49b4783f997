package com.melvero.mca.go.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.LoginActivity;
import com.melvero.mca.gvpclient.database.AnalyticsResolver;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;

/** Sign-in, navigation and playback events are kept in the app's database and sent by the timer and at logout. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsAreStoredThenSentByTheTimerAndAtLogout() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        assertTrue(AppHost.runUntil(() -> stored().equals(List.of("AUTHENTICATION", "BROWSE_HOME_ONNOW")), 10000));
        // the sign-in switched the timer on: its first tick sends the stored events, which leave the store
        assertTrue(AppHost.runWithAlarms(() -> sent(0).equals(List.of("AUTHENTICATION", "BROWSE_HOME_ONNOW")) && stored().isEmpty(), 10000));

        AppHost.runUntil(() -> onNow.findViewById(ViewIds.live_play).hasOnClickListeners(), 20000);
        onNow.findViewById(ViewIds.live_play).performClick();
        if (AppHost.runUntil(() -> !AppHost.dialogTexts().isEmpty(), 5000)) { // the mobile data warning
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(AppHost.runWithSurfaces(() -> stored().contains("PLAY"), 20000));

        onNow.findViewById(ViewIds.item_logout).performClick();
        // logging out sends them too (whether they leave the store races with the logout's cancelAllRequests)
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof LoginActivity && sent(1).contains("PLAY"), 20000));
        AppHost.server.stop();
    }

    /** The EVENTTYPE of each event in the app's store, oldest first. */
    static List<String> stored() {
        List<String> types = new ArrayList<>();
        for (AnalyticsEvent event : new AnalyticsResolver(RuntimeEnvironment.getApplication()).selectAllEventsList()) {
            types.add(event.dataObj.get("EVENTTYPE"));
        }
        return types;
    }

    /** The EVENTTYPEs of the n-th AddEventBatch the server received, or an empty list. */
    static List<String> sent(int n) {
        List<String> types = new ArrayList<>();
        AppHost.server.requests().stream().filter(c -> c.method.equals("AddEventBatch")).skip(n).findFirst().ifPresent(c -> {
            for (com.google.gson.JsonElement event : com.google.gson.JsonParser.parseString(c.params.get("eventData")).getAsJsonArray()) {
                types.add(event.getAsJsonObject().getAsJsonObject("Data").get("EVENTTYPE").getAsString());
            }
        });
        return types;
    }
}
