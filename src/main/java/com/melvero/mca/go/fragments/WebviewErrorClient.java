/*
 * Web view client that passes JS actions to the Hybridge base and, on a load error, logs the error
 * code at debug level and has the fragment show its error view.
 */
package com.melvero.mca.go.fragments;

import android.webkit.WebView;

import com.melvero.hybridge.HybridgeWebViewClient;
import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.common.PayTvLog;

class WebviewErrorClient extends HybridgeWebViewClient {

    final WebviewFragment fragment;

    public WebviewErrorClient(WebviewFragment fragment, JsAction[] jsActionList) {
        super(jsActionList);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        PayTvLog.debug(WebviewFragment.tag, "error code:" + errorCode);
        fragment.showError();
    }

}
