/*
 * Called when the event handler receives a seek-complete message.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnSeekCompleteListener {
    void onSeekComplete(MediaPlayer mediaPlayer);
}
