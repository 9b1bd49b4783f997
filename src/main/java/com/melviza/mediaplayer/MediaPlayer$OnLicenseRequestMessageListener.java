/*
 * Receives the raw license request bytes read from a player event parcel.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnLicenseRequestMessageListener {
    void onLicenseRequestMessage(MediaPlayer mediaPlayer, byte[] request);
}
