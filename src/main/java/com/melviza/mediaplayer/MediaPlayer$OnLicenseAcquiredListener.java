/*
 * Receives a license task's result, its reason code, and an error object that is null on success.
 */
package com.melviza.mediaplayer;

public interface MediaPlayer$OnLicenseAcquiredListener {
    void onLicenseAcquired(int result, int reason, Object errorInfo);
}
