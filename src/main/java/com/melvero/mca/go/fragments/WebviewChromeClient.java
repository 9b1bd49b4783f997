/*
 * Chrome client for the web view that passes its JS actions to the Hybridge base and returns true
 * for every console message, marking it handled.
 */
package com.melvero.mca.go.fragments;

import android.webkit.ConsoleMessage;

import com.melvero.hybridge.HybridgeWebChromeClient;
import com.melvero.hybridge.JsAction;

final class WebviewChromeClient extends HybridgeWebChromeClient {
	final WebviewFragment fragment;
	public WebviewChromeClient(WebviewFragment fragment,JsAction[] jsActionList) {
		super(jsActionList);
		this.fragment = fragment;
	}
	

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        // Console messages are consumed.
        return true;
    }
}
