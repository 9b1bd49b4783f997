/*
 * Receives each valid SparseObject parsed from an event parcel; invalid ones are dropped.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnSparseObjectListener {
    void onSparseObject(MediaPlayer mediaPlayer, SparseObject sparseObject);
}
