/*
 * Per-track state for one external subtitle track: whether it is enabled, and the last text sent,
 * which is used to suppress repeated notifications. It starts disabled.
 */
package com.melviza.mediaplayer;

class MediaPlayer$TimedTextTask$RunningTrackInfo {
    final MediaPlayer$TimedTextTask mTask;
    boolean mEnabled;
    String mPrevTimedText;
    MediaPlayer$TrackInfo mTrackInfo;

    MediaPlayer$TimedTextTask$RunningTrackInfo(MediaPlayer$TimedTextTask task, MediaPlayer$TrackInfo info) {
        this.mTask = task;
        this.mTrackInfo = null;
        this.mEnabled = false;
        this.mPrevTimedText = null;
        this.mTrackInfo = info;
    }
}
