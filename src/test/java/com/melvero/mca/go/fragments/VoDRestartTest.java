package com.melvero.mca.go.fragments;

import static com.melvero.mca.go.fragments.LivePlayerTest.awaitCall;
import static com.melvero.mca.go.fragments.LivePlayerTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;

/** VoD playback for a user who never set a parental PIN: the warning once, restart instead of resume, and no resume point near the end. */
@RunWith(RobolectricTestRunner.class)
public class VoDRestartTest {

    @After
    public void stop() {
        AppHost.server.stop();
    }

    @Test
    public void neverConfiguredPinWarnsOnceRestartAndEndLeaveNoResumePoint() throws Exception {
        Activity onNow = VoDPlayerTest.openDetail("ben", "ben1234");
        VoDPlayerFragment vod = VoDPlayerTest.play(onNow);
        VoDPlayerTest.assertDialog("You haven't set a parental PIN yet.");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LivePlayerTest.playing(vod, "/vod/106/1064/Manifest");
        VoDPlayerTest.seek(vod, 0.5f);
        assertTrue(AppHost.runWithSurfaces(() -> vod.player.isPlaying() && vod.player.getCurrentPosition() >= 3600000, 5000));
        onNow.onBackPressed();
        assertEquals("3600", awaitCall("SetMovieResumeData", 1).get("time"));

        // no warning the second time; the saved point is offered, and starting over clears it
        VoDPlayerFragment again = VoDPlayerTest.play(onNow);
        VoDPlayerTest.assertDialog("Resume from 1:00:00?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("-1", awaitCall("SetMovieResumeData", 2).get("time"));
        LivePlayerTest.playing(again, "/vod/106/1064/Manifest");
        assertTrue(again.player.getCurrentPosition() < 60000);

        // five seconds before the end (within the 10 s threshold) no point is kept, and the next play starts at once
        VoDPlayerTest.seek(again, 7195 / 7200f);
        assertTrue(AppHost.runWithSurfaces(() -> again.player.isPlaying() && again.player.getCurrentPosition() >= 7195000, 5000));
        onNow.onBackPressed();
        assertEquals("-1", awaitCall("SetMovieResumeData", 3).get("time"));
        VoDPlayerFragment third = VoDPlayerTest.play(onNow);
        LivePlayerTest.playing(third, "/vod/106/1064/Manifest");
        assertTrue(AppHost.dialogTexts().isEmpty());
        assertEquals(3, calls("GetMovieResumeData").size());
    }
}
