package com.melvero.mca.go.analytics;

import static com.melvero.mca.go.analytics.AnalyticsTest.sent;
import static com.melvero.mca.go.analytics.AnalyticsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.melvero.mca.go.AppHost;

/** The analytics batch rules, with the developer settings' size limit 3 and time limit 10 s. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBatchTest {

    @Test
    public void batchGoesAtTheTimeOrSizeLimitAndStaysWhenTheUploadFails() throws Exception {
        AppHost.boot();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_edittext_analytics_size_limit", "3").putString("key_edittext_analytics_time_limit", "10").commit();
        AppHost.submitLogin(AppHost.launchToForm(), "anna", "anna1234");
        assertTrue(AppHost.runUntil(() -> stored().size() == 2, 30000));

        // size limit: the third stored event sends the batch at once, before any tick of the timer
        network(true);
        assertTrue(AppHost.runUntil(() -> sent(0).size() == 3 && stored().isEmpty(), 10000));

        // time limit: once the timer has ticked, the next events wait for its next tick, 10 s later
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        long first = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(AppHost.runWithAlarms(() -> alarms.peekNextScheduledAlarm().triggerAtTime > first, 10000));
        network(false, true);
        assertTrue(AppHost.runWithAlarms(() -> sent(1).size() == 2 && stored().isEmpty(), 20000));
        assertTrue(System.currentTimeMillis() >= first + 10000);

        // an upload that fails (offline) keeps the events, and the next event sends them all
        network(false, true, false);
        AppHost.run(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList("CHANGE_NETWORK", "CHANGE_NETWORK", "CHANGE_NETWORK"), stored());
        network(true);
        assertTrue(AppHost.runUntil(() -> sent(2).size() == 4 && stored().isEmpty(), 10000));

        // an event stored while a batch is on its way (its answer not yet handled) stays for the next batch
        AnalyticsTracker.trackNetworkChange(RuntimeEnvironment.getApplication(), "WIFI");
        AnalyticsTracker.updateBatch(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 10000; sent(3).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        AnalyticsTracker.trackNetworkChange(RuntimeEnvironment.getApplication(), "WIFI");
        AppHost.run(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList("CHANGE_NETWORK"), sent(3));
        assertEquals(Arrays.asList("CHANGE_NETWORK"), stored());
        AppHost.server.stop();
    }

    /** The device's network changes, each time one event. */
    private static void network(boolean... ups) {
        for (boolean up : ups) {
            AppHost.setNetwork(up);
            AppHost.run(java.time.Duration.ofMillis(100));
        }
    }
}
