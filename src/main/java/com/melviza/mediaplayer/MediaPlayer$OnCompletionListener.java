/*
 * Called on playback completion, and after errors the error listener left unhandled.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnCompletionListener {
    void onCompletion(MediaPlayer mediaPlayer);
}
