/*
 * Plays The Long Winter through the detail page's play call and follows one session: the parental
 * PIN dialog and its wrong-PIN retries, the CheckPin and GetMediaUrl calls the server records,
 * pause and resume, audio and subtitle choice, seeking, the heartbeat and tag calls, the resume
 * point saved on back, the resume offer on the next play, and cancelling the PIN. The static
 * helpers, which the restart test also calls, open the detail page, register the film's streams
 * with the engine, send the play call, wait for dialog texts, enter PINs, touch the seek bar and
 * list recorded parameters. Each helper waits by running the app until a condition holds.
 */
package com.melvero.mca.go.fragments;

import static com.melvero.mca.go.fragments.LivePlayerTest.appParams;
import static com.melvero.mca.go.fragments.LivePlayerTest.awaitCall;
import static com.melvero.mca.go.fragments.LivePlayerTest.calls;
import static com.melvero.mca.go.fragments.LivePlayerTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.brivolor.vodx.VODXPlayerImpl;
import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.hybridge.WebBridgeTest;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.oauth.OAuthUtil;

/** A movie played from its detail page's play call, for a user whose parental PIN guards it. */
@RunWith(RobolectricTestRunner.class)
public class VoDPlayerTest {

    /**
     * Runs after every test, whether it passed or failed, so the local server never outlives its
     * test.
     */
    @After
    public void stop() {
        AppHost.server.stop();
    }

    @Test
    public void pinThenPlayPauseSeekTracksHeartbeatWatchedAndResume() throws Exception {
        Activity onNow = openDetail("anna", "anna1234");
        VoDPlayerFragment vod = play(onNow);
        // the control bar and the title stay hidden while the first load runs
        assertEquals(View.INVISIBLE, vod.getView().findViewById(ViewIds.widget_player_controls).getVisibility());
        assertEquals(View.INVISIBLE, vod.getView().findViewById(ViewIds.widget_miniguide).getVisibility());
        assertDialog("Enter your parental PIN.");
        enterPin("12"); // not four digits: asked again without a check
        assertDialog("Wrong PIN. Please try again.");
        enterPin("1111");
        assertDialog("Wrong PIN. Please try again.");
        enterPin("1111");
        // The rejected short entry and the first checked wrong PIN both get the first wording;
        // only the second checked failure gets the stronger one.
        assertDialog("Wrong PIN again. Please try once more.");
        enterPin("1234");
        playing(vod, "/vod/106/1064/Manifest");
        // CheckPin only received the three four-digit entries, so the two-digit one never reached
        // the server.
        assertEquals("[1111, 1111, 1234]", params("CheckPin", "pin"));
        // playable: the films of the paid quality (HD) or lower, LD first
        assertEquals("[1064:1111, 1064:1111, 1064:1234, 1063:1234, 1062:1234]", params("GetMediaUrl", "mediaId", "pin"));

        LivePlayerTest.swipe(vod, 300, 300); // a tap shows the controls; after a pause they stay
        vod.getView().findViewById(ViewIds.player_controls_playback_button).performClick();
        assertFalse(vod.player.isPlaying());
        // Advances the looper clock by six seconds with no real wait, so the next check shows that
        // time alone did not hide the controls while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, vod.getView().findViewById(ViewIds.widget_player_controls).getVisibility());
        vod.getView().findViewById(ViewIds.player_controls_playback_button).performClick();
        assertTrue(AppHost.runWithSurfaces(() -> vod.player.isPlaying(), 5000));

        // Reads the engine from the player's private field so the chosen audio track can be
        // checked directly.
        VODXPlayerImpl engine = ReflectionHelpers.getField(vod.player.getPlayer(), "player");
        vod.getView().findViewById(ViewIds.player_controls_subtitles_button).performClick();
        // Tracks are named by language code: the spa track, which play() labels Castellano, is
        // listed as Spanish.
        assertEquals("[Audio, Spanish, English, Subtitles, Off, Spanish, French]",
                AppHost.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).toString());
        LivePlayerTest.clickPopoverItem("Audio", "English");
        vod.getView().findViewById(ViewIds.player_controls_subtitles_button).performClick();
        LivePlayerTest.clickPopoverItem("Subtitles", "Spanish");
        // English is index 1 because play() describes the Spanish track first and the English one
        // second.
        assertEquals(1, engine.getSelectedAudio());
        // the movie's own subtitle file is fetched and handed to the engine
        assertTrue(AppHost.runUntil(() -> "/sub/1061.srt".equals(LivePlayerTest.lastCall("Subtitle"))
                && ReflectionHelpers.getField(vod.player, "subtitleUrl") != null, 10000));
        // subtitleUrl holds a local file path, which is read here to check that the Spanish
        // subtitle text reached the file.
        assertTrue(new String(Files.readAllBytes(Paths.get((String) ReflectionHelpers.getField(vod.player, "subtitleUrl"))),
                StandardCharsets.UTF_8).contains("El invierno será largo."));

        LivePlayerTest.swipe(vod, 300, 300); // a tap shows the controls
        seek(vod, 0.5f);
        // A touch at half the bar gives 3600, half of the 7200 s length given in play(), so the
        // bar counts seconds.
        assertEquals(3600, vod.seekBar.getProgress());
        assertTrue(AppHost.runWithSurfaces(() -> vod.player.isPlaying() && vod.player.getCurrentPosition() >= 3600000, 5000));

        // Sixty-one seconds of looper time pass, just over the 60 that the heartbeat reports as
        // playbackHeartBeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Map<String, String> heartbeat = new java.util.HashMap<>(awaitCall("PlaybackHeartBeatVod", 1));
        // playbackTime depends on how far playback got, so it is only checked as at least 3600 and
        // then removed before the other parameters are compared exactly.
        assertTrue(Integer.parseInt(heartbeat.remove("playbackTime")) >= 3600);
        assertEquals("{mediaId=1064, movieId=106, playbackHeartBeat=60, subscriptionId=0}", appParams(heartbeat));
        assertEquals("{productId=106, productType=2, tagType=3, tagValue=true}", appParams(awaitCall("TagProduct", 1)));

        long at = vod.player.getCurrentPosition();
        onNow.onBackPressed();
        // The resume point is sent in whole seconds, for example a position of 3661500 ms is sent
        // as 3661.
        assertEquals(String.valueOf(at / 1000), awaitCall("SetMovieResumeData", 1).get("time"));

        VoDPlayerFragment again = play(onNow);
        assertDialog("Enter your parental PIN.");
        enterPin("1234");
        // 1:01:01 is 3661 s, a minute and a second past the 3600 s seek, which matches the point
        // saved on back after the 61 s wait.
        assertDialog("Resume from 1:01:01?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new player is checked for null first, since polling can start before it exists.
        assertTrue(AppHost.runWithSurfaces(() -> again.player != null && again.player.isPlaying() && again.player.getCurrentPosition() >= at, 20000));

        // cancelling the PIN dialog closes the player
        play(onNow);
        assertDialog("Enter your parental PIN.");
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppHost.runUntil(() -> onNow.getFragmentManager().findFragmentByTag("PLAY_VOD") == null, 5000));
    }

    /** Signs in and opens The Long Winter's detail page from its On Now cover. */
    static Activity openDetail(String user, String password) throws Exception {
        Activity onNow = AppHost.signIn(user, password);
        // Waits for the cover's title, since On Now's rows load after sign-in.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(onNow.getWindow().getDecorView()).contains("The Long Winter"), 20000));
        LivePlayerTest.click(onNow.getWindow().getDecorView(), "The Long Winter");
        return onNow;
    }

    /**
     * The page's play call with The Long Winter (two hours, rated 16) as the server answers the page's GetMovie, signed
     * with what the app hands the page; the engine finds two audio tracks in each of the film's streams.
     */
    static VoDPlayerFragment play(Activity activity) throws Exception {
        // All three streams are registered before the play call, so whichever of them the app
        // plays has a two-hour length and both audio tracks.
        for (int media = 1062; media <= 1064; media++) {
            VODXPlayerImpl.describe("http://127.0.0.1:" + AppHost.server.port() + "/vod/106/" + media + "/Manifest",
                    new VODXPlayerImpl.Media(7200 * 1000L).audio("spa", "AAC", "Castellano").audio("eng", "AAC", "English"));
        }
        // The page's loaded URL carries the API base, token and OAuth consumer key and secret that
        // the app gives the page. GetMovie is signed with them as the page would sign it, and only
        // the Content object is kept.
        WebView page = WebBridgeTest.webView(activity, "DETAIL");
        JSONObject api = WebBridgeTest.uniapi(shadowOf(page).getLastLoadedUrl());
        String url = api.getString("baseURL") + "MovieService.svc/GetMovie";
        List<NameValuePair> query = new ArrayList<>(List.of(new BasicNameValuePair("movieId", "106"), new BasicNameValuePair("token", api.getString("token"))));
        String movie;
        try (InputStream in = new URL(url + "?" + OAuthUtil.createQueryString(query, url, api.getString("consumerKey"),
                api.getString("consumerSecret"), GVPConfiguration.getTimestamp(), "GET")).openStream()) {
            movie = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("Content").toString();
        }
        // Sends the bridge prompt the page would send, with the movie id and the fetched movie.
        WebBridgeTest.prompt(page, "play", "{\"id\":106,\"movie\":" + movie + "}");
        // The wait's result is not asserted, so if no fragment appears the method returns null.
        AppHost.runUntil(() -> activity.getFragmentManager().findFragmentByTag("PLAY_VOD") != null, 5000);
        return (VoDPlayerFragment) activity.getFragmentManager().findFragmentByTag("PLAY_VOD");
    }

    static void assertDialog(String text) {
        // The failure message lists the dialog texts that did appear.
        assertTrue(text + " not in " + AppHost.dialogTexts(), AppHost.runUntil(() -> AppHost.dialogTexts().contains(text), 10000));
    }

    static void enterPin(String pin) {
        // Uses the most recent dialog, so callers first wait for the PIN dialog with assertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LivePlayerTest.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Touches the seek bar at that fraction of its length. */
    static void seek(VoDPlayerFragment vod, float fraction) {
        SeekBar bar = vod.seekBar;
        long now = SystemClock.uptimeMillis();
        // x is measured inside the padding. With 10 px of padding on each side and a width of 220,
        // fraction 0.5 gives 10 + 200 × 0.5 = 110.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        // A down and an up at the same x, 50 ms apart, form a tap at that point of the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The values the server received for these parameters of the method, call after call ("a:b"). */
    static String params(String method, String... names) {
        // For each recorded call, the values of the named parameters are joined with colons in the
        // order given, and the list prints in the bracketed form the test compares.
        return calls(method).stream().map(c -> java.util.Arrays.stream(names).map(c.params::get).collect(Collectors.joining(":")))
                .collect(Collectors.toList()).toString();
    }
}
