/*
 * Fetches protected data over HTTP through a CDxJavaHttpAgent, either as a GET of a URL or by
 * sending a prepared IDxHttpRequest. The constructors and setHttpCredentials only store settings;
 * init creates the agent, applies credentials and headers, sends the request and records the
 * status. Body, headers, host and realm are then read from that agent, so those getters need init
 * first.
 */
package com.brivolor.drmdlc.api;

import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.protocol.HTTP;

// Implementation of the HTTP data reader
class HttpDataReader extends IDxDataReader {
    private CDxJavaHttpAgent mHttpAgent;
    private IDxHttpRequest mHttpRequest;
    private int mHttpResult;
    private String mUrl;
    private String mRealm;
    private String mHttpUser;
    private String mHttpPass;
    private ArrayList<Header> mHttpHeaders;

    private int mHttpTimeoutInSec;

    public HttpDataReader(IDxHttpRequest httpRequest, Header[] headers, int httpTimeoutInSec) {
        mHttpRequest = httpRequest;
        mHttpResult = 0;
        mHttpHeaders = new ArrayList<Header>();
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                mHttpHeaders.add(headers[i]);
            }
        }
        mHttpTimeoutInSec = httpTimeoutInSec;

    }

    public HttpDataReader(Uri sourceURL, int httpTimeoutInSec) {
        mUrl = sourceURL.toString();
        mHttpResult = 0;
        mHttpRequest = null;
        mHttpHeaders = new ArrayList<Header>();
        mHttpTimeoutInSec = httpTimeoutInSec;
    }

    @Override
    public void close() {
        if (mHttpAgent != null) {
            mHttpAgent.closeResponse();
        }
    }

    @Override
    protected void finalize() {
        close();
    }

    @Override
    public InputStream getDataStream() {
        return mHttpAgent.getResponseBody();
    }

    @Override
    public Header[] getHeaders() {
        return mHttpAgent.getResponseHeaders();
    }

    @Override
    public int getHttpResult() {
        return mHttpResult;
    }

    @Override
    public String getHost() {
        return mHttpAgent.getHost();
    }

    @Override
    public String getRealm() {
        return mHttpAgent.getRealm();
    }

    @Override
    public String getMimeType() {
        // Null before init; afterwards the value of the Content-Type response header, matched
        // without regard to case.
        return (mHttpAgent == null) ? null : getHeaderByName(HTTP.CONTENT_TYPE);
    }

    @Override
    public void init(IDxDrmCoreClient drmCoreClient, Header[] additionalHeaders)
            throws DrmGeneralFailureException {

        // Each call builds a new agent, so credentials must be set before init to take effect.
        mHttpAgent = new CDxJavaHttpAgent(mHttpTimeoutInSec);

        // Set credentials
        if ((mHttpPass != null) && (mHttpUser != null)) {
            // Credentials are applied only when both user and password are set; the realm may be
            // null.
            mHttpAgent.setHttpCredentials(mRealm, mHttpUser, mHttpPass);
        }

        // Added to the list kept on the object, so a second init also sends the headers added by
        // the first.
        if (additionalHeaders != null) {
            for (int i = 0; i < additionalHeaders.length; i++) {
                mHttpHeaders.add(additionalHeaders[i]);
            }
        }

        // Send http request
        if (mUrl != null) {
            // A URL takes precedence; if neither a URL nor a request is present, init fails with
            // DX_ERROR_BAD_ARGUMENTS.
            mHttpAgent.getUrl(mUrl, mHttpHeaders.toArray(new Header[0]));
        } else if (mHttpRequest != null) {
            mHttpAgent.sendRequest(mHttpRequest, mHttpHeaders.toArray(new Header[0]));
        } else
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);

        // Stays 0 until a request has been sent, so getHttpResult returns 0 before init.
        mHttpResult = mHttpAgent.getHttpResult();
    }

    public void setHttpCredentials(String realm, String user, String password) {
        mHttpUser = user;
        mHttpPass = password;
        mRealm = realm;
    }
}
