/*
 * Called on the prepared event, after the status listener has been notified.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnPreparedListener {
    void onPrepared(MediaPlayer mediaPlayer);
}
