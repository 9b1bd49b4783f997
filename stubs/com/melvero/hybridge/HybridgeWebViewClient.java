/*
 * Working replacement for the web-bridge library's HybridgeWebViewClient (the maker's library is
 * not served by any registry), written from its callers in this project alone. Besides prompt() (see
 * HybridgeWebChromeClient) the page may call native code by loading hybridge://<action>?<JSON, URI
 * encoded>; every other URL loads as usual.
 */
package com.melvero.hybridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HybridgeWebViewClient extends WebViewClient {

    private final JsAction[] jsActionList;

    public HybridgeWebViewClient(JsAction[] jsActionList) {
        this.jsActionList = jsActionList;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("hybridge://")) {
            int query = url.indexOf('?');
            String action = url.substring("hybridge://".length(), query < 0 ? url.length() : query);
            HybridgeDispatcher.dispatch(view, jsActionList, action, query < 0 ? null : Uri.decode(url.substring(query + 1)));
            return true;
        }
        return false;
    }
}
