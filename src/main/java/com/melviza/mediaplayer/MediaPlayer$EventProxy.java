/*
 * Background thread that calls the owner's waitEvent0 repeatedly until it returns false.
 */
package com.melviza.mediaplayer;

class MediaPlayer$EventProxy extends Thread {
    final MediaPlayer mOwner;

    MediaPlayer$EventProxy(MediaPlayer owner) {
        super();
        this.mOwner = owner;
    }

    public void run() {
        do {
        } while (mOwner.waitEvent0());
    }
}
