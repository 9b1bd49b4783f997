/*
 * Working replacement for robospice-okhttp's OkHttpSpiceRequest (that library is not served by any
 * registry). Written from its callers in this project: only the members they use.
 */
package com.octo.android.robospice.request.okhttp;

import com.octo.android.robospice.request.SpiceRequest;
import com.squareup.okhttp.OkHttpClient;

/** A SpiceRequest that is given the service's OkHttpClient before it runs. */
public abstract class OkHttpSpiceRequest<RESULT> extends SpiceRequest<RESULT> {

    private OkHttpClient okHttpClient;

    public OkHttpSpiceRequest(final Class<RESULT> clazz) {
        super(clazz);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
