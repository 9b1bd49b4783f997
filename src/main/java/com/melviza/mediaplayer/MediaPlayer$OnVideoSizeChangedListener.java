/*
 * Receives the video width and height from size events, including zero values.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnVideoSizeChangedListener {
    void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);
}
