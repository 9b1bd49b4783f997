/*
 * Receives the player's buffering callbacks. onStart clears the seeking and audio-focus flags and
 * posts onReady, and onProgress forwards its percent as onQualityChanged. onStop posts the
 * buffering state and may lower the quality. It keeps the timestamps of buffering stalls in the
 * controller's bufferTimes and calls updatePlayback when stalls come too often.
 */
package com.melvero.mca.player;

import com.melvero.mca.util.NetworkUtils;

import java.util.ArrayList;

final class ControllerPlayerCallback implements PlayerCallback
{

    final MediaPlayerController controller;

    ControllerPlayerCallback(MediaPlayerController pController)
    {
        controller = pController;
    }

    public final void onStart()
    {
        controller.seeking = false;
        controller.audioFocusPending = false;
        controller.playerUi.post(new ReadyRunnable(controller.playerUi));
    }

    public final void onProgress(int percent)
    {
        controller.playerUi.post(new QualityChangedRunnable(controller.playerUi, percent));
    }

    public final void onStop()
    {
        if (controller.bufferTimes == null) {
            controller.bufferTimes = new ArrayList<>();
        }

        // A stall counts only when it was not caused by a seek, start or audio switch, and only
        // when a lower valid index exists to fall back to.
        int lowestIndex = controller.findLowestValidIndex();
        if (!controller.seeking && controller.selectedVideoIndex > lowestIndex) {

            controller.bufferTimes.add(System.currentTimeMillis());
            // This is a sliding window of five stalls. With stalls at 0, 20, 40, 60 and 80 s the
            // span is 80000 ms, which is under 90000, so the quality is lowered. Otherwise the
            // oldest stall is dropped and the next stall checks the window again.
            if (controller.bufferTimes.size() == 5) {
                if (controller.bufferTimes.get(4) - controller.bufferTimes.get(0) < 90000) { // 90 seconds
                    controller.requestedQualityIndex = -1;
                    // On mobile data this sets a fallback index, otherwise a cap. Either way
                    // updatePlayback then searches from one index lower.
                    if (NetworkUtils.isMobileConnected(controller.activityRef.get())) {
                        controller.bufferFallbackIndex = controller.selectedVideoIndex;
                    } else {
                        controller.maxQualityIndex = controller.selectedVideoIndex;
                    }
                    controller.updatePlayback();
                } else {
                    controller.bufferTimes.remove(0);
                }
            }
        }

        // The flag sent is audioFocusPending, which play sets and onStart clears, so this reports
        // true only between a play call and the player's first onStart.
        controller.playerUi.post(new BufferingRunnable(controller.playerUi, controller.audioFocusPending));

    }
}
