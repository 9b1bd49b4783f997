/*
 * Turns player and DRM events into controller state and UI events. A successful DRM init sets
 * drmInited and reruns updatePlayback, which leads to a DRM prepare. A successful prepare then
 * opens and prepares the selected URL. Playback start marks the player ready and reapplies the
 * requested subtitle and audio tracks. Errors stop the player only when they concern the current
 * URL.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.util.Logger;

import java.io.File;
import java.io.IOException;

final class ControllerPlayerListener
        implements PlayerListener
{

    final MediaPlayerController controller;

    ControllerPlayerListener(MediaPlayerController pController)
    {
        controller = pController;
    }

    public final void onSubtitleLoaded(String subtitleURL)
    {
        // An existing local file is attached as an external subtitle and remembered, so that
        // onPlaybackStarted reapplies it through setSubtitle. Otherwise the embedded track is
        // selected if the player has enough tracks.
        if ((subtitleURL != null) && (new File(subtitleURL).exists())) {
            controller.player.setSubtitleSource(subtitleURL);
            controller.subtitleUrl = subtitleURL;
        } else {
            if (controller.player.getSubtitleTrackCount() > controller.requestedSubtitleTrack) {
                controller.player.selectSubtitleTrack(controller.requestedSubtitleTrack);
            }
        }
    }

    public final void onSubtitleReset()
    {
        controller.playerUi.post(new StoppedRunnable(controller.playerUi));
    }

    public final boolean onError(PlaybackError customError, int osLevelError, String url)
    {
        String currentUrl = controller.getCurrentUrl();

        // The reference test lets two null URLs match. Errors for a URL that is no longer current,
        // for example after a quality switch, are ignored.
        if (((url == currentUrl) || (url != null && url.equals(currentUrl)))) {
            controller.playerUi.dispatchError(customError, osLevelError);
            controller.stopPlayer();
        }

        return false;
    }

    public final void onDrmInitialized(boolean success)
    {
        if (success) {
            controller.drmInited = true;
            controller.updatePlayback();
        } else {
            Logger.logError(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMInited] unsuccessful init :(");
            controller.playerUi.dispatchError(PlaybackError.PLAY_READY, -1);
        }
    }

    public final void onDrmPrepared(boolean success, String url)
    {
        if (success) {
            // The player can be released while DRM preparation runs in the background, so opening
            // is skipped in that case.
            if (!controller.player.isReleased()) {
                try {
                    controller.player.open(url, controller.streamType);
                } catch (IOException e) {
                    Logger.logErrorWithThrowable(MediaPlayerController.TAG, "[GVPPlayerStatusListener.onDRMPrepared] ioexception ", e);
                    controller.playerUi.dispatchError(PlaybackError.GVP_PLAYER_INTERNAL_ERROR, -1);
                    return;
                }

                // Prepare runs only after open succeeded, because an IOException returns early
                // after dispatching an internal error.
                controller.player.prepare();
            }
        }
    }

    public final void onPlaybackCompleted()
    {
    }

    public final void onPlaybackStarted()
    {
        // playerReady must be true before the select calls below, because both of them check it.
        controller.playerReady = true;
        // Resetting the current tracks to -1 makes the requested tracks differ from them, so the
        // select calls pass their guard and apply the tracks again. A requested audio track of -1
        // still matches and is skipped.
        controller.subtitleTrack = -1;
        controller.currentAudioTrack = -1;
        if (controller.player != null) {
            controller.player.getTracks();
        }
        if (controller.subtitleUrl == null) {
            controller.selectSubtitleTrack(controller.requestedSubtitleTrack);
        } else {
            controller.setSubtitle(controller.subtitleUrl, controller.requestedSubtitleTrack);
        }
        controller.selectAudioTrack(controller.requestedAudioTrack);
        controller.playerUi.dispatchPlaybackStarted();
    }

}
