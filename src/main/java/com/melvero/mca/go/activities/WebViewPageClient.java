/*
 * Page client that sets the static BaseActivity.webViewInitialized after each finished page, which
 * PlayReadyListener checks. Returning false from shouldOverrideUrlLoading keeps all navigation
 * inside the WebView.
 */
package com.melvero.mca.go.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewPageClient extends WebViewClient
{
    final BaseActivity activity;

    WebViewPageClient(BaseActivity activity) { super (); this.activity = activity; }

    @Override public final void onPageFinished(WebView view, String url) { super.onPageFinished(view, url); BaseActivity.webViewInitialized = true; }

    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
}
