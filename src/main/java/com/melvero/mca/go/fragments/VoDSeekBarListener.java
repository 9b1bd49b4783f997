/*
 * Drives seeking from the player's seek bar, whose progress is in seconds. While the user drags,
 * isFinished is true and the seek time is shown; on release the flag is cleared and the target is
 * clamped, applied to the player and stored as the fragment position. Any exception in these
 * callbacks is logged, reported and treated as a playback error.
 */
package com.melvero.mca.go.fragments;

import android.widget.SeekBar;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Handles user interaction with the player's seek bar, including tracking
 * touch and seeking playback to a new position.
 */
final class VoDSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final VoDPlayerFragment player;

    VoDSeekBarListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Changes set by code rather than the user are ignored.
            if (fromUser) {
                VoDPlayerFragment.showSeekTime(player, progress);
            }
        } catch (Exception e) {
            PayTvLog.logError(VoDPlayerFragment.TAG, "Exception in onProgressChanged seekbar");
            player.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
            VoDPlayerFragment.onPlaybackError(player);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        player.isFinished = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            player.isFinished = false;

            // Keep the seek position at least 2s before the end.
            long position = seekBar.getProgress() * 1000L;
            // E.g. progress 600 gives 600000 ms; with a duration of 590000 the seek goes to
            // 588000.
            position = Math.min(player.player.getDuration() - 2000L, position);
            player.scheduleProgressUpdate();
            player.player.seekTo(position);

            player.position = position;
        } catch (Exception e) {
            PayTvLog.logError(VoDPlayerFragment.TAG, "Exception in onStopTrackingTouch seekbar");
            player.sendEvent(EventType.ERROR_ANDROID_SYSTEM);
            VoDPlayerFragment.onPlaybackError(player);
        }
    }
}
