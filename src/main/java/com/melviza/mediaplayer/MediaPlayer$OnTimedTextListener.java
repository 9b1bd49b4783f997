/*
 * Receives timed text updates; an event without payload delivers an empty TimedText.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnTimedTextListener {
    void onTimedText(MediaPlayer mediaPlayer, TimedText timedText);
}
