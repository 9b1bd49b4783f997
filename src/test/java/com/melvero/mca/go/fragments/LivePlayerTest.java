/*
 * Signs in and plays live from On Now's live area as a user on mobile data, accepting the data
 * warning. It then checks the stream paths, SetLastViewedLiveChannel and the heartbeat timing,
 * zaps by vertical swipes, changes quality through the popover, shows the miniguide on a tap, and
 * stops playback on back. Finally it plays a guide cover full screen. The helpers read the fake
 * server's request log (lastCall, calls, awaitCall) and walk view trees (views, click, clickUp),
 * and other tests reuse them. The server is stopped after the test.
 */
package com.melvero.mca.go.fragments;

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
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.player.MediaPlayerController;

import gvpserver.GvpServer;

/** Live playback from the live area's play button, as a user on mobile data. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    @After
    public void stop() {
        // @After runs even when the test fails, so the server is stopped either way.
        AppHost.server.stop();
    }

    @Test
    public void liveAreaPlayZapsChangesQualityAndStopsOnBack() throws Exception {
        Activity onNow = AppHost.signIn("anna", "anna1234");
        GvpConfigManager.getInstance().setHighLoadEnabled(true); // as the developer settings do on back
        assertTrue(AppHost.runUntil(() -> onNow.findViewById(ViewIds.live_play).hasOnClickListeners(), 20000));
        onNow.findViewById(ViewIds.live_play).performClick();
        // This wait is not asserted; the cast below needs the warning dialog to be the latest one.
        AppHost.runUntil(() -> !AppHost.dialogTexts().isEmpty(), 5000); // the mobile data warning
        LivePlayerFragment live = (LivePlayerFragment) onNow.getFragmentManager().findFragmentByTag("PLAY_LIVE");
        // Playing from the live area embeds the player, while the guide's cover later opens it
        // full screen.
        assertTrue(live.isEmbedded());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Channel 1 in SD must fetch /live/NOV1/ss-sd/Manifest. After the HD change, the same
        // channel fetches /live/NOV1/ss/Manifest.
        playing(live, "/live/NOV1/ss-sd/Manifest");
        Map<String, String> lastViewed = awaitCall("SetLastViewedLiveChannel", 1);
        assertEquals("1", lastViewed.get("liveChannelId"));

        // the heartbeat, once the session's interval has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // Advancing the main looper by 59 s and then 1 s pins the first heartbeat at 60 s of play,
        // matching playbackHeartBeat=60. Another 60 s must bring the second one.
        assertEquals(0, calls("PlaybackHeartBeatLive").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // appParams sorts the keys, so the expected string lists them alphabetically, with the
        // OAuth keys and token removed.
        assertEquals("{channelCallLetter=NOV1, channelId=1, liveStreamId=13, liveStreamQualityName=SD, playbackHeartBeat=60, "
                + "programId=" + live.epgResolver.selectNowLiveProgramOnChannel(1).epgProgramId + ", programName="
                + live.epgResolver.selectNowLiveProgramOnChannel(1).name + ", subscriptionId=0}", appParams(awaitCall("PlaybackHeartBeatLive", 1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitCall("PlaybackHeartBeatLive", 2);

        // A swipe from y 400 up to 300 zaps to channel 2, and the reverse swipe from 300 to 400
        // returns to channel 1.
        swipe(live, 400, 300);
        playing(live, "/live/KIDS/ss/Manifest");
        assertEquals(2, live.getCurrentChannel().id);
        swipe(live, 300, 400);
        playing(live, "/live/NOV1/ss-sd/Manifest");

        live.getView().findViewById(ViewIds.player_controls_quality_text).performClick();
        // A null header makes clickPopoverItem take the first "HD" entry of the quality popover.
        clickPopoverItem(null, "HD");
        playing(live, "/live/NOV1/ss/Manifest");
        assertEquals("HD", ((TextView) live.getView().findViewById(ViewIds.player_controls_quality_text)).getText().toString());

        // a tap shows the miniguide with the programme on now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 s of idle time the miniguide is hidden. A "swipe" with equal start and end y
        // acts as a tap that brings it back.
        assertFalse(live.getView().findViewById(ViewIds.widget_miniguide).isShown());
        swipe(live, 300, 300);
        assertTrue(live.getView().findViewById(ViewIds.widget_miniguide).isShown());
        assertEquals(live.epgResolver.selectNowLiveProgramOnChannel(1).name,
                ((TextView) live.getView().findViewById(ViewIds.text_title_miniguide)).getText().toString());

        // The player is kept before back is pressed, because the fragment that holds it is
        // removed.
        MediaPlayerController player = live.player;
        onNow.onBackPressed();
        assertTrue(AppHost.runUntil(() -> onNow.getFragmentManager().findFragmentByTag("PLAY_LIVE") == null, 5000));
        assertFalse(player.isPlaying());

        // the guide's covers play their channel full screen
        Activity guide = TVGuideFragmentTest.openGuide(onNow);
        views(guide.getWindow().getDecorView(), View.class).stream()
                .filter(v -> v.getId() == ViewIds.image_cover_epg && v.hasOnClickListeners()).findFirst().get().performClick();
        AppHost.runUntil(() -> !AppHost.dialogTexts().isEmpty(), 5000);
        LivePlayerFragment full = (LivePlayerFragment) guide.getFragmentManager().findFragmentByTag("PLAY_LIVE");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(full.isFullscreen());
        AppHost.runWithSurfaces(() -> full.player != null && full.player.isPlaying(), 20000);
        // Only the channel's call letter is checked in the path, whichever channel the cover
        // belongs to.
        assertTrue(lastCall("Stream").startsWith("/live/" + full.getCurrentChannel().callLetter + "/"));
    }

    /** The parameters the app set, without the OAuth ones. */
    static String appParams(Map<String, String> params) {
        // Copying into a TreeMap leaves the call's own params untouched and gives toString a fixed
        // key order.
        Map<String, String> own = new java.util.TreeMap<>(params);
        own.keySet().removeIf(k -> k.startsWith("oauth_") || k.equals("token"));
        return own.toString();
    }

    /** Waits until the stream at path was fetched last and the player plays. */
    static void playing(PlayerFragment fragment, String path) {
        // The path is the assertion message, so a failure names the stream that was awaited.
        boolean ok = AppHost.runWithSurfaces(() -> path.equals(lastCall("Stream")) && fragment.player.isPlaying(), 20000);
        assertTrue(path, ok);
    }

    static String lastCall(String service) {
        // For the Stream service the recorded method is the fetched path. The result is the last
        // such entry, or null if the service was never called.
        String last = null;
        for (GvpServer.Call call : AppHost.server.requests()) {
            if (call.service.equals(service)) {
                last = call.method;
            }
        }
        return last;
    }

    /** Waits for the n-th call of the method and returns its parameters. */
    static Map<String, String> awaitCall(String method, int n) {
        assertTrue(method, AppHost.runUntil(() -> calls(method).size() >= n, 20000));
        // n counts from 1, so the n-th call is at index n - 1.
        return calls(method).get(n - 1).params;
    }

    static List<GvpServer.Call> calls(String method) {
        return AppHost.server.requests().stream().filter(c -> c.method.equals(method)).collect(java.util.stream.Collectors.toList());
    }

    /** A finger down at fromY and up at toY on the player. */
    static void swipe(PlayerFragment fragment, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Both events are at x 100 with the same down time and are 100 ms apart. Only y differs,
        // which sets the swipe's direction.
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Clicks the entry with that title under the header (or the first one) in the popover shown last. */
    static void clickPopoverItem(String header, String title) {
        List<TextView> texts = views(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class);
        int at = 0;
        // If the header or the title is missing, the index runs past the list's end and texts.get
        // throws, which fails the test.
        while (header != null && !header.equals(texts.get(at).getText().toString())) {
            at++;
        }
        // The title search starts at the header's index, so it finds the first matching entry at
        // or after that header.
        while (!title.equals(texts.get(at).getText().toString())) {
            at++;
        }
        clickUp(texts.get(at));
    }

    /** Clicks the first view that shows the text. */
    static void click(View root, String text) {
        clickUp(views(root, TextView.class).stream().filter(v -> text.equals(v.getText().toString())).findFirst().get());
    }

    /** Clicks the view, or the nearest of its parents that takes clicks. */
    static void clickUp(View view) {
        // The loop climbs from a text view to the parent that holds the click listener, such as a
        // list row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The views of the type in the tree, in order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        // Pre-order depth-first walk: a view comes before its children, and children keep their
        // layout order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((android.view.ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
