/*
 * Extends the error client to serve fonts from app assets. Each request first takes the base
 * client's response; URLs containing local_asset are split into a file name and resource type, and
 * font requests are answered from the assets fonts folder instead. Other types keep the base
 * response.
 */
package com.melvero.mca.go.fragments;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.common.ResourceType;

import java.io.IOException;
import java.io.InputStream;

final class WebviewInterceptClient extends WebviewErrorClient {

    final WebviewFragment fragment;

    WebviewInterceptClient(WebviewFragment fragment, JsAction[] jsActionList) {
        super(fragment, jsActionList);
        this.fragment = fragment;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = super.shouldInterceptRequest(view, url);

        if (url != null && url.contains("local_asset")) {
            try {
                // For ".../Foo.otf?local_asset=font" the file name is "Foo.otf" and the resource
                // type string is "font".
                String filename = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("?"));
                // The resource type follows "local_asset" (11 characters) and one separator.
                String resourceType = url.substring(url.lastIndexOf("local_asset") + 11 + 1);
                switch (ResourceType.fromValue(resourceType)) {
                case FONT:
                    String file = "fonts/" + filename;
                    InputStream ins = fragment.getActivity().getApplicationContext().getAssets().open(file);
                    response = new WebResourceResponse("font/opentype", "UTF8", ins);
                    break;
                default:
                }

            } catch (IOException e) {
                // When the asset cannot be opened the trace is printed and the base response is
                // returned.
                e.printStackTrace();
            }
        }

        return response;

    }

}
