/*
 * Working replacement for the web-bridge library's HybridgeWebChromeClient (the maker's library is
 * not served by any registry), written from its callers in this project alone. The page calls native
 * code with prompt("hybridge:" + action, JSON.stringify(params)); the prompt is answered at once with
 * {"ok":true} (or {"ok":false} for an unknown action) while the action's task runs.
 */
package com.melvero.hybridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HybridgeWebChromeClient extends WebChromeClient {

    private final JsAction[] jsActionList;

    public HybridgeWebChromeClient(JsAction[] jsActionList) {
        this.jsActionList = jsActionList;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith(HybridgeDispatcher.PREFIX)) {
            boolean ok = HybridgeDispatcher.dispatch(view, jsActionList,
                    message.substring(HybridgeDispatcher.PREFIX.length()), defaultValue);
            result.confirm("{\"ok\":" + ok + "}");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
