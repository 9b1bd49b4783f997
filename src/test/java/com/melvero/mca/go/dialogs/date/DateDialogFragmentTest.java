/*
 * Fixes the local hour with localHourNow, opens the guide, and makes choices in its date dialog.
 * Each choice is checked through the time the guide shows (showsAt, in seconds), the filter label,
 * and whether the return-to-live button is visible. The choose helper opens the dialog, clicks one
 * choice and then accept.
 */
package com.melvero.mca.go.dialogs.date;

import static com.melvero.mca.go.fragments.TVGuideFragmentTest.filterLabel;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.localHourNow;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.openDateDialog;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.openGuide;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.setTime;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.showsAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.util.GVPUtils;

/** The date dialog's choices: Prime time is today at 21:00 while that is ahead, else on now; On now, and a past time, mean now. */
@RunWith(RobolectricTestRunner.class)
public class DateDialogFragmentTest {

    @Test
    public void primeTimeAndOnNowChoices() throws Exception {
        // At 01:00, today's 21:00 is still ahead, so Prime time means today at 21:00.
        localHourNow(1);
        Activity guide = openGuide(AppHost.signIn("anna", "anna1234"));
        choose(guide, ViewIds.primetime_action);
        Calendar prime = Calendar.getInstance();
        // Prime time is built from the server timestamp in the default time zone. Only the hour
        // and minute are set, so a server time of 01:15:30 gives 21:00:30 on the same day.
        prime.setTimeInMillis(GVPUtils.getServerTimestampInMilliseconds());
        prime.set(Calendar.HOUR_OF_DAY, 21);
        prime.set(Calendar.MINUTE, 0);
        assertTrue(AppHost.runUntil(() -> showsAt(guide, prime.getTimeInMillis() / 1000), 20000));
        assertEquals("Prime time", filterLabel(guide));
        assertEquals(View.VISIBLE, guide.findViewById(ViewIds.button_return_to_live_epg_filter).getVisibility());

        // "Now" is taken in seconds before choosing On now, because showsAt compares seconds.
        long now = GVPUtils.getServerTimestampInMilliseconds() / 1000;
        choose(guide, ViewIds.onnow_action);
        assertTrue(AppHost.runUntil(() -> showsAt(guide, now), 20000));
        assertEquals("On now", filterLabel(guide));
        assertEquals(View.GONE, guide.findViewById(ViewIds.button_return_to_live_epg_filter).getVisibility());

        DialogFragment dialog = openDateDialog(guide);
        // 00:00 comes before the fixed 01:00, so accepting this past time must leave the label at
        // On now.
        setTime(dialog, 0, 0); // earlier today
        dialog.getDialog().findViewById(ViewIds.accept_action).performClick();
        AppHost.run(java.time.Duration.ofSeconds(1));
        assertEquals("On now", filterLabel(guide));

        // At 22:00, today's 21:00 has passed, so choosing Prime time must fall back to On now.
        localHourNow(22); // prime time has passed
        choose(guide, ViewIds.primetime_action);
        AppHost.run(java.time.Duration.ofSeconds(1));
        assertEquals("On now", filterLabel(guide));
    }

    private static void choose(Activity guide, int button) {
        DialogFragment dialog = openDateDialog(guide);
        dialog.getDialog().findViewById(button).performClick();
        dialog.getDialog().findViewById(ViewIds.accept_action).performClick();
    }
}
