/*
 * Working replacement for the web-bridge library's HybridgeBroadcaster (the maker's library is not
 * served by any registry), written from its callers in this project alone. One broadcaster per
 * WebView: tasks report their state to it (updateState, from any thread) and its observers get the
 * JSON; fireJavascriptEvent/fireMessage hand JSON back to the page on the main thread, as a DOM event
 * "hybridge:<event>" (lower case) on document whose detail is the JSON object.
 */
package com.melvero.hybridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.WeakHashMap;

public class HybridgeBroadcaster extends Observable {

    private static final Map<WebView, HybridgeBroadcaster> instances = new WeakHashMap<WebView, HybridgeBroadcaster>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public static HybridgeBroadcaster getInstance(WebView view) {
        synchronized (instances) {
            HybridgeBroadcaster broadcaster = instances.get(view);
            if (broadcaster == null) {
                broadcaster = new HybridgeBroadcaster();
                instances.put(view, broadcaster);
            }
            return broadcaster;
        }
    }

    public static void destroy(WebView view) {
        HybridgeBroadcaster broadcaster;
        synchronized (instances) {
            broadcaster = instances.remove(view);
        }
        if (broadcaster != null) {
            broadcaster.destroyed = true;
            broadcaster.deleteObservers();
        }
    }

    public void updateState(JSONObject state) {
        setChanged();
        notifyObservers(state);
    }

    public void fireJavascriptEvent(final WebView view, HybridgeConst.Event event, JSONObject json) {
        final String script = "(function(){var e=document.createEvent('CustomEvent');"
                + "e.initCustomEvent('hybridge:" + event.name().toLowerCase(Locale.US) + "',false,false,"
                + json.toString() + ");document.dispatchEvent(e);})();";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    view.evaluateJavascript(script, null);
                }
            }
        });
    }

    public void fireMessage(WebView view, JSONObject json) {
        fireJavascriptEvent(view, HybridgeConst.Event.MESSAGE, json);
    }
}
