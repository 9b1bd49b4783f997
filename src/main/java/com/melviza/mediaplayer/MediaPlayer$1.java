/*
 * Mirrors the external display connection state into the shared Configuration flag
 * display.nonSecureDisplayAttached each time the route manager reports a change.
 */
package com.melviza.mediaplayer;

class MediaPlayer$1 implements DisplayRouteManager$Listener {
    final MediaPlayer mOwner;

    MediaPlayer$1(MediaPlayer owner) {
        this.mOwner = owner;
    }

    public void onExternalDisplayChanged(DisplayRouteManager manager) {
        if (manager.isExternalDisplayConnected()) {
            Configuration.getInstance().setBool("display.nonSecureDisplayAttached", true);
        } else {
            Configuration.getInstance().setBool("display.nonSecureDisplayAttached", false);
        }
    }
}
