/*
 * Audio focus callback that MediaPlayerController.play registers through requestAudioFocus and
 * that release passes to abandonAudioFocus; it holds the controller it was built with.
 */
package com.melvero.mca.player;

import android.media.AudioManager;

final class AudioFocusListener
    implements AudioManager.OnAudioFocusChangeListener
{

    final MediaPlayerController controller;

    AudioFocusListener(MediaPlayerController pController)
    {
        controller = pController;
    }

    public final void onAudioFocusChange(int focusChange) { }

}
