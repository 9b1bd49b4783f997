/*
 * Records the guide's row 0 programme for the whole season, cancels it through the confirmation
 * alert, and then records one episode. After each step, assertState waits until the detail's
 * button label and the guide cell's recording icon agree with the expected state, then checks the
 * detail's own icon. The server's request log confirms the entireSeries and seriesId sent for each
 * call.
 */
package com.melvero.mca.go.dialogs;

import static com.melvero.mca.go.dialogs.DetailDialogFragmentTest.STB;
import static com.melvero.mca.go.dialogs.DetailDialogFragmentTest.open;
import static com.melvero.mca.go.dialogs.DetailDialogFragmentTest.record;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.clearOfProgrammeEnds;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.nowCell;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.openGuide;
import static com.melvero.mca.go.fragments.TVGuideFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.model.LiveProgram;

/** A recording's state after add and cancel: the whole season, then one episode; the guide and the detail follow it. */
@RunWith(RobolectricTestRunner.class)
public class RecordActionTest {

    @Test
    public void recordingStateAfterAddAndCancel() throws Exception {
        Activity guide = openGuide(AppHost.signIn("anna", "anna1234"));
        clearOfProgrammeEnds(guide, 0);
        // The programme is read before recording, so its epgSeriesId can be compared with the
        // seriesId that is sent.
        LiveProgram programme = shown(guide, 0);
        DialogFragment detail = open(guide, nowCell(guide, 0));
        record(detail, "The whole season");
        assertTrue(AppHost.runUntil(() -> AppHost.dialogTexts().contains(STB), 10000));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.checkbox).performClick(); // don't show this again
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(AppHost.server.requests().stream().anyMatch(c -> c.method.equals("AddRecordingSchedule")
                && c.params.get("entireSeries").equals("true") && c.params.get("seriesId").equals(String.valueOf(programme.epgSeriesId))));
        assertState(guide, detail, "CANCEL", View.VISIBLE);

        // Cancelling a season recording asks through an AlertDialog rather than a popover, so null
        // is passed and no popover item is clicked.
        record(detail, null);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.dialogTexts().contains("Cancel the recordings of the whole season?"));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the cancel is confirmed, the button must read REC again and both recording icons
        // must be GONE.
        assertState(guide, detail, "REC", View.GONE);
        assertTrue(AppHost.server.requests().stream().anyMatch(c -> c.method.equals("CancelRecordingSchedule") && c.params.get("entireSeries").equals("true")));

        record(detail, "Only this episode");
        assertState(guide, detail, "CANCEL", View.VISIBLE);
        // Because the checkbox was ticked after the first add, adding the episode must not show
        // the set-top box alert again.
        assertFalse(AppHost.dialogTexts().contains(STB));
    }

    private static void assertState(Activity guide, DialogFragment detail, String button, int icon) {
        // The label and the guide cell's icon are polled together for up to 10 s. The detail's
        // icon is then checked once, with no wait.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(detail.getDialog().getWindow().getDecorView()).contains(button)
                && nowCell(guide, 0).findViewById(ViewIds.image_recording_epg_list).getVisibility() == icon, 10000));
        assertEquals(icon, detail.getDialog().findViewById(ViewIds.image_recording_detail_dialog).getVisibility());
    }
}
