/*
 * Receives status events with a type, an int value, an optional double position and an optional
 * URI.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnStatusNotificationListener {
    void onStatusNotification(MediaPlayer mediaPlayer, int type, int value, double doubleValue, Object data);
}
