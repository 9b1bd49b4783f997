/*
 * Runs PlayReady license acquisition for one content URI on its own thread. start spawns a thread
 * that calls run, and run calls acquireLicenseInternal and turns success or any exception into a
 * result and reason pair. The outcome goes to the modern listener if one was given, otherwise to
 * the deprecated listener, and is dropped when neither is set. acquireLicenseInternal can also be
 * called directly, and then it throws instead of reporting.
 */
package com.melviza.mediaplayer;

import com.melviza.playready.Agent;
import com.melviza.playready.DrmError;
import com.melviza.playready.DrmException;
import com.melviza.playready.ProtectionData;

import java.io.IOException;

class MediaPlayer$AcquireLicenseTask implements Runnable {
    String mURI;
    String mLaUrl;
    String mHeaders;
    String mCustomData;
    MediaPlayer$OnLicenseAcquiredListener mListener = null;
    MediaPlayer$DRMAsyncProcessListener mLegacyListener = null;

    @Deprecated
    public MediaPlayer$AcquireLicenseTask(String uri, String laUrl, String headers, String customData, MediaPlayer$DRMAsyncProcessListener listener) {
        this.mURI = uri;
        this.mLaUrl = laUrl;
        this.mHeaders = headers;
        this.mCustomData = customData;
        this.mListener = null;
        this.mLegacyListener = listener;
    }

    /**
     * Leaves mLegacyListener at its field default of null, so run reports only to this listener.
     */
    public MediaPlayer$AcquireLicenseTask(String uri, String laUrl, String headers, String customData, MediaPlayer$OnLicenseAcquiredListener listener) {
        this.mURI = uri;
        this.mLaUrl = laUrl;
        this.mHeaders = headers;
        this.mCustomData = customData;
        this.mListener = listener;
    }

    /**
     * Builds a license request from the content's PlayReady protection data and the custom data,
     * sends it to the license server and hands the reply to the agent. A null laUrl, missing
     * protection data or a non-PlayReady scheme fails before any network call.
     */
    public static void acquireLicenseInternal(String uri, String laUrl, String headers, String customData) throws DrmException {
        if (laUrl == null) {
            throw new NullPointerException("laUrl is null");
        }
        ProtectionData protectionData = MediaPlayer.getProtectionData("PlayReady", uri);
        if (protectionData == null) {
            throw new DrmException(-2147180519);
        }
        if (!protectionData.getScheme().equals("PlayReady")) {
            throw new IllegalArgumentException("This may not be a PlayReady content.");
        }
        byte[] message = Agent.generateLicenseRequestMessage(protectionData, customData);
        // laUrl may hold several license server URLs separated by newlines
        byte[] responseMessage = MediaPlayer.doHttpTransactionWithURLRotation(laUrl.split("\n"), headers, message);
        Agent.processLicenseResponseMessage(responseMessage);
    }

    public void run() {
        // Result 1 stays for every exception except DrmException, which sets 10000; success sets
        // 0.
        int result = 1;
        int reason = 0;
        MediaPlayer$LicenseAcquisitionError errorInfo = null;
        MediaPlayer$DRMAsyncTaskError legacyErrorInfo = null;
        try {
            acquireLicenseInternal(this.mURI, this.mLaUrl, this.mHeaders, this.mCustomData);
            result = 0;
        } catch (DrmException e) {
            DrmError errorInfo2 = e.getDrmError();
            result = 10000;
            reason = errorInfo2.getErrorCode();
            errorInfo = new MediaPlayer$LicenseAcquisitionError(this.mURI, "DRM error: " + errorInfo2.getErrorName() + "(" + errorInfo2.getErrorDescription() + ")");
        } catch (IOException e2) {
            reason = -1004;
            errorInfo = new MediaPlayer$LicenseAcquisitionError(this.mURI, e2.toString());
        } catch (IllegalArgumentException e3) {
            reason = -100103;
            errorInfo = new MediaPlayer$LicenseAcquisitionError(this.mURI, e3.toString());
        } catch (Exception e4) {
            reason = -1;
            errorInfo = new MediaPlayer$LicenseAcquisitionError(this.mURI, e4.toString());
        }
        // The modern listener takes priority. The legacy one gets a DRMAsyncTaskError copy of the
        // same URI and description, or null on success.
        if (this.mListener != null) {
            this.mListener.onLicenseAcquired(result, reason, errorInfo);
        } else if (this.mLegacyListener != null) {
            if (errorInfo != null) {
                legacyErrorInfo = new MediaPlayer$DRMAsyncTaskError(errorInfo.getUri(), errorInfo.getErrorDescription());
            } else {
                legacyErrorInfo = null;
            }
            this.mLegacyListener.onAsyncProcessDone(result, reason, legacyErrorInfo);
        }
    }

    /**
     * Because of this, the listener is called on the new background thread, not on the caller's
     * thread.
     */
    public void start() {
        new Thread(this).start();
    }
}
