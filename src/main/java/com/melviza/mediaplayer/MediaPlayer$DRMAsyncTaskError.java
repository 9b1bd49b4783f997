/*
 * Deprecated holder of a content URI and error text; the license task copies a
 * LicenseAcquisitionError into it for legacy listeners.
 */
package com.melviza.mediaplayer;

@Deprecated
public class MediaPlayer$DRMAsyncTaskError {
    private String mDescription;
    private String mURI;

    public MediaPlayer$DRMAsyncTaskError(String uri, String description) {
        this.mURI = uri;
        this.mDescription = description;
    }

    public String getUri() {
        return this.mURI;
    }

    public String getErrorDescription() {
        return this.mDescription;
    }
}
