/*
 * Opens a programme's detail dialog from three places, the On Now live area, a live search result
 * and the guide's cell on now, and checks the texts each shows. In the guide it adds and then
 * cancels one episode, checking the AddRecordingSchedule and CancelRecordingSchedule parameters
 * and the REC or CANCEL label. The server then records another row's programme on the user's
 * behalf, and a time tick must show its recording icon. A last add expects the clash alert. The
 * open, close and record helpers are shared with RecordActionTest: open waits for the fragment
 * tagged detailDialog, and record lets two seconds run after its clicks.
 */
package com.melvero.mca.go.dialogs;

import static com.melvero.mca.go.fragments.TVGuideFragmentTest.clearOfProgrammeEnds;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.find;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.nowCell;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.openGuide;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.shown;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.ticking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.OnNowActivity;
import com.melvero.mca.go.activities.search.SearchActivity;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * A programme's detail from the live area, a live search result and the guide; record this episode and cancel it,
 * the STB-available and conflict alerts, and the PVR sync picking up a recording made on the set-top box.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailDialogFragmentTest {

    /**
     * The alert text expected after a recording is added. RecordActionTest imports it to check
     * that it stops appearing once its checkbox is ticked.
     */
    static final String STB = "The recording will be available on your set-top box.";

    @Test
    public void detailRecordsCancelsAndSyncsRecordings() throws Exception {
        // Boot and login are separate steps so that the sync period preference is written before
        // the login starts the app's signed-in work.
        AppHost.boot();
        // developer setting: the PVR sync runs on every minute tick
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("key_edittext_pvr_sync_period", "1").commit();
        AppHost.submitLogin(AppHost.launchToForm(), "anna", "anna1234");
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof OnNowActivity, 30000));
        // The live area counts as shown when On Now is current and its miniguide widget holds
        // exactly two texts.
        java.util.function.BooleanSupplier liveShown = () -> AppHost.current() instanceof OnNowActivity
                && AppHost.texts(AppHost.current().findViewById(ViewIds.widget_miniguide)).size() == 2;
        if (!ticking(liveShown, 3)) { // the first sync's channels can miss the live area (see the closing note): opened again, On Now reads them
            // The action bar's custom view opens the guide, and drawer entry 0 leads back to a new
            // On Now, which reads the channels again.
            AppHost.current().getActionBar().getCustomView().performClick();
            assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof com.melvero.mca.go.activities.TVGuideActivity, 10000));
            AppHost.pickFromDrawer(AppHost.current(), 0);
            assertTrue(AppHost.runDrawing(() -> AppHost.current() instanceof OnNowActivity, 10000));
            assertTrue(ticking(liveShown, 3));
        }
        Activity onNow = AppHost.current();
        // The live area's first miniguide is clicked. The detail's texts then hold the channel
        // name at index 0, the time range at 2 and a description at 3.
        List<String> live = close(open(onNow, find(onNow.getWindow().getDecorView(), ViewIds.widget_miniguide).get(0)));
        assertEquals("Nova One", live.get(0));
        // Both "Now 20:00 - 21:00" and "20:00 - 21:00" match this pattern.
        assertTrue(live.get(2).matches("(Now )?\\d\\d:\\d\\d - \\d\\d:\\d\\d") && !live.get(3).isEmpty());

        // The search screen is started directly with an ACTION_SEARCH intent, so no search box is
        // involved.
        onNow.startActivity(new Intent(onNow, SearchActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "winter"));
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof SearchActivity
                && !find(AppHost.current().getWindow().getDecorView(), ViewIds.linearlayout_item_search_live).isEmpty(), 20000));
        Activity search = AppHost.current();
        View result = find(search.getWindow().getDecorView(), ViewIds.linearlayout_item_search_live).get(0);
        // The row is clicked itself when it is clickable, otherwise its inner miniguide, so
        // whichever of the two holds the click opens the detail.
        List<String> found = close(open(search, result.isClickable() ? result : result.findViewById(ViewIds.widget_miniguide_search_live)));
        // The search result's detail gives the channel first and the title second.
        assertEquals(List.of("Cine Club", "The Long Winter"), found.subList(0, 2));
        assertEquals("A family waits out a hard winter.", found.get(3));

        Activity guide = openGuide(search);
        // Rows 0 and 2 are the two rows used below.
        clearOfProgrammeEnds(guide, 0, 2);
        // The id of the programme shown on row 0 must come back as the scheduleId of the server
        // calls.
        LiveProgram programme = shown(guide, 0);
        DialogFragment detail = open(guide, nowCell(guide, 0));
        record(detail, "Only this episode");
        assertTrue(AppHost.runUntil(() -> AppHost.dialogTexts().contains(STB), 10000));
        assertTrue(AppHost.texts(detail.getDialog().getWindow().getDecorView()).contains("CANCEL"));
        // A single episode is sent with seriesId "0" and the programme's id as scheduleId.
        assertTrue(AppHost.server.requests().stream().anyMatch(c -> c.method.equals("AddRecordingSchedule")
                && c.params.get("scheduleId").equals(String.valueOf(programme.id)) && c.params.get("seriesId").equals("0")));
        // The alert is dismissed first, so the next press reaches the detail's button, which now
        // reads CANCEL and cancels.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        record(detail, "Only this episode");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(detail.getDialog().getWindow().getDecorView()).contains("REC"), 10000));
        assertTrue(AppHost.server.requests().stream().anyMatch(c -> c.method.equals("CancelRecordingSchedule")
                && c.params.get("scheduleId").equals(String.valueOf(programme.id))));
        close(detail);

        // The server records row 2's programme on the user's behalf. With the one-minute sync
        // period, a time tick broadcast makes the app sync and show the recording icon on that
        // cell.
        AppHost.server.recordElsewhere("anna", shown(guide, 2).id);
        guide.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(AppHost.runUntil(() -> nowCell(guide, 2).findViewById(ViewIds.image_recording_epg_list).getVisibility() == View.VISIBLE, 10000));

        // Row 0 is recorded again while row 2's programme, also on now, is already recorded, so
        // the two recordings overlap and the clash alert must appear.
        record(open(guide, nowCell(guide, 0)), "Only this episode");
        assertTrue(AppHost.runUntil(() -> AppHost.dialogTexts().contains("This recording clashes with another one."), 10000));
    }

    /** Clicks the view and waits for the programme's detail. */
    static DialogFragment open(Activity activity, View view) {
        view.performClick();
        // Every path tags the dialog "detailDialog", so one lookup serves the live area, search
        // and the guide.
        assertTrue(AppHost.runUntil(() -> activity.getFragmentManager().findFragmentByTag("detailDialog") != null, 5000));
        DialogFragment detail = (DialogFragment) activity.getFragmentManager().findFragmentByTag("detailDialog");
        // This wait is not asserted: if the description never becomes visible, the dialog is still
        // returned after 10 s.
        AppHost.runUntil(() -> detail.getDialog().findViewById(ViewIds.text_description_detail_dialog).getVisibility() == View.VISIBLE, 10000);
        return detail;
    }

    /** The texts of the detail, and closes it. */
    static List<String> close(DialogFragment detail) {
        // The texts are read before the close button is pressed, while the dialog's views still
        // exist.
        List<String> texts = AppHost.texts(detail.getDialog().getWindow().getDecorView());
        detail.getDialog().findViewById(ViewIds.button_close_detail_dialog).performClick();
        // getFragmentManager returns null once the fragment is detached. This wait is also
        // unasserted.
        AppHost.runUntil(() -> detail.getFragmentManager() == null, 5000);
        return texts;
    }

    /** Presses REC (or CANCEL) and, for an episode of a series, the popover's choice. */
    static void record(DialogFragment detail, String choice) {
        detail.getDialog().findViewById(ViewIds.button_rec_detail_dialog).performClick();
        // getLatestPopupWindow can return a popover left from an earlier press, so only one that
        // is still showing is used.
        PopupWindow popover = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popover != null && popover.isShowing()) {
            ViewGroup items = (ViewGroup) popover.getContentView().findViewById(ViewIds.tracks);
            for (int i = 0; i < items.getChildCount(); i++) {
                // When no item matches the choice, nothing is clicked. RecordActionTest relies on
                // this by passing null when a confirmation alert appears instead of a popover.
                if (AppHost.texts(items.getChildAt(i)).contains(choice)) {
                    items.getChildAt(i).performClick();
                }
            }
        }
        // Two seconds let the server call and the resulting UI updates run before the caller
        // checks them.
        AppHost.run(java.time.Duration.ofSeconds(2));
    }
}
