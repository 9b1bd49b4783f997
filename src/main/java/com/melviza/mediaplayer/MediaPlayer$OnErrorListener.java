/*
 * Error callback; returning true keeps the event handler from also signalling completion.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnErrorListener {
    boolean onError(MediaPlayer mediaPlayer, int what, int extra);
}
