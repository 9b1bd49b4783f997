/*
 * Callback for the buffering percentage taken from buffering event messages.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnBufferingUpdateListener {
    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
}
