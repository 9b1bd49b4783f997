/*
 * Signs in as ben, cuts the network just as the app starts On Now, and checks that each failed row
 * shows its own error text while the empty text still appears. It then restores the network,
 * clicks both retry links and checks that both rows show their loading views and then fill from
 * the server. All checks share one OnNowActivity and one supplier that reads its recommendations
 * scroll view. The order matters: the network must drop after sign-in has finished but before On
 * Now's requests run.
 */
package com.melvero.mca.go.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.OnNowActivity;

/** On Now's states, signed in as ben (no rentals, nothing watched): each row's error, its retry link and loading, and the empty text. */
@RunWith(RobolectricTestRunner.class)
public class OnNowRetryTest {

    @Test
    public void rowsThatFailShowTheirErrorAndRetry() throws Exception {
        AppHost.boot();
        AppHost.submitLogin(AppHost.launchToForm(), "ben", "ben1234");
        // the connection drops as the sign-in ends, when the app asks for On Now
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            // Idling the main looper lets the sign-in callbacks run, and the real sleep gives
            // background threads time to reach the start of the next activity.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Dropped only once On Now has been requested, so the sign-in itself succeeds and only On
        // Now's loads fail.
        AppHost.setNetwork(false);
        AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000);
        Activity onNow = AppHost.current();
        // The supplier re-reads the scroll view on every poll, so each check sees its current
        // texts.
        Supplier<List<String>> shown = () -> AppHost.texts(onNow.findViewById(ViewIds.scrollview_recommendations));
        assertTrue(shown.get().toString(), AppHost.runUntil(() -> shown.get().containsAll(List.of("The recommendations could not be loaded.",
                "Your watched titles could not be loaded.", "There is no content here yet.")), 30000));

        AppHost.setNetwork(true);
        onNow.findViewById(ViewIds.recommendations_error_link).performClick();
        onNow.findViewById(ViewIds.watched_error_link).performClick();
        // No looper run falls between the clicks and this check, so the clicks themselves must
        // switch both rows to loading.
        assertTrue(onNow.findViewById(ViewIds.recommendations_loading).getVisibility() == View.VISIBLE
                && onNow.findViewById(ViewIds.watched_loading).getVisibility() == View.VISIBLE);
        assertTrue(shown.get().toString(), AppHost.runUntil(() -> shown.get().containsAll(List.of("Most rated", "The Long Winter",
                "Most viewed", "You haven't watched anything yet.")), 30000));
        // The retried row must replace its error text, not add its content beside it.
        assertTrue(shown.get().toString(), !shown.get().contains("For you") && !shown.get().contains("The recommendations could not be loaded."));
        AppHost.server.stop();
    }
}
