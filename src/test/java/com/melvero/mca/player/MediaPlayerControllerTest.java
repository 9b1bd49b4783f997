/*
 * Runs MediaPlayerController against a local stream and records what it reports to its listener.
 * Before each test, an HTTP server on a free port serves a fixed body under /vod/, and
 * VODXPlayerImpl.describe registers that URL with a 90-minute duration, three audio tracks and two
 * subtitle tracks. startMovie starts the controller into an empty layout and fires surfaceCreated
 * by hand. await then pumps the main looper until a given event shows up. Build.TAGS chooses the
 * path: "test-keys" is expected to fail DRM init with PLAY_READY, and "release-keys" is expected
 * to play.
 */
package com.melvero.mca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.brivolor.vodx.VODXPlayerImpl;
import com.melvero.mca.core.track.types.StreamType;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.track.types.TrackType;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives MediaPlayerController the way the player fragments do: start with the stream URLs and a
 * layout, Android creates the surface, and play() once playback has started. The device is the host
 * Robolectric presents: its PATH (set by the build, without su) and Build.TAGS.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

	/**
	 * 90 minutes in milliseconds, 5,400,000; the player's getDuration must report exactly this.
	 */
	private static final long DURATION = 90 * 60 * 1000;

	private HttpServer server;
	private String url;

	/** Records what the controller tells the fragment; starts playing once playback has started. */
	private final class Fragment implements MediaPlayerListener {
		/**
		 * Synchronized because events may be added from the controller's background thread while
		 * await reads the list on the test thread.
		 */
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		PlaybackError error;
		MediaPlayerController player;

		public void onLoading() { events.add("loading"); }
		public void onReady() { events.add("ready"); }
		public void onError(PlaybackError failureReason, int errorCode) { error = failureReason; events.add("error"); }
		public void onStopped() { events.add("stopped"); }
		/**
		 * isPlaying is asserted after "ready" in the playback test; that relies on this call to
		 * play().
		 */
		public void onPlaybackStarted() { events.add("started"); player.play(); }
		public void onTrackChanged(int index, boolean manual) { events.add("track " + index); }
		public void onQualityChanged(int percent) { }
		public void onBufferingChanged(boolean isBuffering) { events.add("buffering " + isBuffering); }
		public void onWifiConnected() { }
	}

	@Before
	public void serveStream() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/vod/", exchange -> {
			byte[] body = "stream".getBytes("UTF-8");
			// The Content-Length is the exact body length, so the client reads the whole body and
			// the exchange closes cleanly.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/vod/movie.ism";
		// The track list that the playback test expects comes from this description, in this
		// order.
		VODXPlayerImpl.describe(url, new VODXPlayerImpl.Media(DURATION)
				.audio("spa", "AAC", "Castellano")
				.audio("eng", "EAC3", "English 5.1")
				.audio("eng-2", "AAC", "English")
				.subtitle("spa", "TTML", "Castellano")
				.subtitle("eng", "TTML", "English"));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Fragment startMovie() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout layout = new RelativeLayout(activity);
		activity.setContentView(layout);
		Fragment fragment = new Fragment();
		fragment.player = new MediaPlayerController(activity, fragment);
		List<String> urls = new ArrayList<String>();
		urls.add(url);
		fragment.player.start(StreamType.MOVIE, "movie-1", true, urls, "drm-token", layout);

		// Android creates the surface of the view the controller placed in the layout
		SurfaceView surface = (SurfaceView) layout.getChildAt(0);
		// The fake surface holder only stores callbacks and never creates a surface by itself, so
		// each registered callback is told by hand that the surface exists.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		return fragment;
	}

	/** Runs the main looper until the event arrives, while the background executor works. */
	private static void await(Fragment fragment, String event) throws InterruptedException {
		// Polls for up to 20 seconds, sleeping 10 ms between looper runs so the background work
		// can advance.
		long end = System.currentTimeMillis() + 20000;
		while (!fragment.events.contains(event) && System.currentTimeMillis() < end) {
			// Runs the tasks already posted to the main looper, where the controller delivers
			// listener events.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The message lists the events seen so far, showing how far playback got before the
		// deadline.
		assertTrue("no " + event + " in " + fragment.events, fragment.events.contains(event));
	}

	@Test
	public void rootedDeviceFailsDrmInitWithPlayReadyError() throws Exception {
		// These tags mark the device as rooted for the controller, which is expected to report
		// PLAY_READY and never start playback.
		ShadowBuild.setTags("test-keys");
		Fragment fragment = startMovie();

		await(fragment, "error");
		assertEquals(PlaybackError.PLAY_READY, fragment.error);
		assertFalse(fragment.player.isDrmInited());
		assertFalse(fragment.events.contains("started"));
	}

	@Test
	public void movieOpensPlaysAndSwitchesTracks() throws Exception {
		ShadowBuild.setTags("release-keys");
		Fragment fragment = startMovie();
		MediaPlayerController player = fragment.player;

		await(fragment, "ready");
		assertTrue(player.isDrmInited());
		assertTrue(player.isPlaying());
		// Advances the looper clock by 5 seconds; the position is expected to follow that clock,
		// reading 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(5000, player.getCurrentPosition());
		assertEquals(DURATION, player.getDuration());

		// EAC3 audio is not listed; "eng-2" is the English track at position 2
		List<String> tracks = new ArrayList<String>();
		for (TrackInfo track : player.getAudioTracks()) {
			tracks.add(track.type + " " + track.trackId + " " + track.label);
		}
		// getAudioTracks also returns the subtitle tracks, which are numbered from 0 separately
		// from the audio tracks.
		assertEquals("[AUDIO 0 spa, AUDIO 2 eng, SUBTITLE 0 spa, SUBTITLE 1 eng]", tracks.toString());

		// The argument is the track id, not the list index: English is at index 1 in the list but
		// has id 2, and the engine must report 2.
		player.selectAudioTrack(2);
		player.selectSubtitleTrack(1);
		// Reads the engine from the private field "player" of the object getPlayer returns, to
		// check what it actually selected.
		VODXPlayerImpl engine = ReflectionHelpers.getField(player.getPlayer(), "player");
		assertEquals(2, engine.getSelectedAudio());
		assertEquals(1, engine.getSelectedSubtitle());
	}
}
