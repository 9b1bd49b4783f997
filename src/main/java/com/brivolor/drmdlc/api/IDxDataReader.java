package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

// A base class of data readers classes.

abstract class IDxDataReader {

    // Initializes the DRM data reader.
    public abstract void init(IDxDrmCoreClient drmCoreClient, Header[] additionalHeaders)
            throws DrmGeneralFailureException;

    /**
     * Defaults for readers that are not backed by HTTP: status 200 and no host or realm.
     */
    public int getHttpResult() {
        return HttpStatus.SC_OK;
    }

    public String getHost() {
        return null;
    }

    public String getRealm() {
        return null;
    }

    /**
     * Case-insensitive match that returns the first matching value. Returns null if nothing
     * matches or the reader has no headers. A null name throws IllegalStateException.
     */
    public String getHeaderByName(String headerName) {

        if (headerName == null)
            throw new IllegalStateException();

        Header[] httpHeaders = getHeaders();
        if (httpHeaders != null) {
            for (int i = 0; i < httpHeaders.length; i++) {
                if (headerName.equalsIgnoreCase(httpHeaders[i].getName())) {
                    return httpHeaders[i].getValue();
                }
            }
        } else {
            return null;
        }
        return null;
    }

    // Returns a data stream for the DRM protected data.
    public abstract InputStream getDataStream();

    // Returns the mimeType of the underlying data.
    public abstract String getMimeType();

    // Returns the headers of the data.
    public abstract Header[] getHeaders();

    // Closes the data reader and frees the allocated resources.
    public abstract void close();

}
