/*
 * Part of the working replacement for the web-bridge library (the maker's library is not served by
 * any registry), written from its callers in this project alone. The dispatch both clients share:
 * the page names an action and hands its JSON parameters; the matching JsAction's task is created
 * with the page's Activity and run with the parameters and the WebView's broadcaster.
 */
package com.melvero.hybridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class HybridgeDispatcher {

    static final String PREFIX = "hybridge:";
    private static final String TAG = "Hybridge";

    private HybridgeDispatcher() {
    }

    /** Returns false when no action of the table has that name. */
    static boolean dispatch(WebView view, JsAction[] actions, String actionName, String jsonParams) {
        JsAction action = find(actions, actionName);
        if (action == null) {
            Log.w(TAG, "unknown action " + actionName);
            return false;
        }
        JSONObject params;
        try {
            params = (jsonParams == null || jsonParams.trim().isEmpty()) ? new JSONObject() : new JSONObject(jsonParams);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        // event and navigation are set by the native side only
        params.remove("event");
        params.remove("navigation");
        try {
            params.put("action", action.name().toLowerCase(Locale.US));
            AsyncTask task = (AsyncTask) action.getTask().getConstructor(Activity.class).newInstance(activityOf(view));
            task.execute(params, HybridgeBroadcaster.getInstance(view));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot run action " + actionName, e);
            return false;
        }
    }

    private static JsAction find(JsAction[] actions, String actionName) {
        String wanted = normalize(actionName);
        for (JsAction action : actions) {
            if (normalize(action.name()).equals(wanted)) {
                return action;
            }
        }
        return null;
    }

    private static String normalize(String name) {
        return name == null ? "" : name.replace("_", "").replace("-", "").toLowerCase(Locale.US);
    }

    private static Activity activityOf(WebView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
