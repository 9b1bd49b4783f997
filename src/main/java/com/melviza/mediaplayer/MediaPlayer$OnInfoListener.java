/*
 * Info callback for what and extra codes; the event handler ignores its return value.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnInfoListener {
    boolean onInfo(MediaPlayer mediaPlayer, int what, int extra);
}
