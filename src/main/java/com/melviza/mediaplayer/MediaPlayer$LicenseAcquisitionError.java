/*
 * Carries the content URI and a readable error description that the license task passes to its
 * listener on failure.
 */
package com.melviza.mediaplayer;

public class MediaPlayer$LicenseAcquisitionError {
    private String mDescription;
    private String mURI;

    public MediaPlayer$LicenseAcquisitionError(String uri, String description) {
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
