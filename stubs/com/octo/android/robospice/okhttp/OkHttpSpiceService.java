/*
 * Working replacement for robospice-okhttp's OkHttpSpiceService (that library is not served by any
 * registry). Written from its callers in this project: only the members they use.
 */
package com.octo.android.robospice.okhttp;

import java.util.Set;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.okhttp.OkHttpSpiceRequest;
import com.squareup.okhttp.OkHttpClient;

/** A SpiceService that makes one OkHttpClient when it is created and hands it to every OkHttp request it runs. */
public abstract class OkHttpSpiceService extends SpiceService {

    private OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        okHttpClient = createOkHttpClient();
    }

    protected OkHttpClient createOkHttpClient() {
        return new OkHttpClient();
    }

    protected OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public void addRequest(final CachedSpiceRequest<?> request, final Set<RequestListener<?>> listRequestListener) {
        if (request.getSpiceRequest() instanceof OkHttpSpiceRequest) {
            ((OkHttpSpiceRequest<?>) request.getSpiceRequest()).setOkHttpClient(getOkHttpClient());
        }
        super.addRequest(request, listRequestListener);
    }
}
