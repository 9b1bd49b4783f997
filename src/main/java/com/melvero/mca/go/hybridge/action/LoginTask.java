/*
 * Asks GVPClient for a session with the application context. On success the listener adds the
 * access token and its expiration under "Token" and "Expiration", then calls
 * mHybridge.updateState. On failure it logs the error and still calls updateState with the object
 * unchanged, so the bridge hears back either way. doInBackground returns the same object without
 * waiting for either callback.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.HybridgeTask;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Requests a GVP session and passes its access token and expiration to the hybridge state.
 */
public class LoginTask extends HybridgeTask {
    static final String TAG = LoginTask.class.getSimpleName();

    private Context mContext;

    public LoginTask(Activity activity) {
        super(activity);
        mContext = activity.getApplicationContext();
    }

    @Override
    protected JSONObject doInBackground(Object... params) {
        // Final so the anonymous listener can capture it; the callbacks write into this very
        // instance, not a copy.
        final JSONObject object = prepareForBackgroundTask(params);

        GVPClient.getGVPSession(mContext, new GVPSessionListener() {
            @Override
            public void onSessionRequestSuccess(GVPSession session) {
                try {
                    object.put("Token", session.getAccessToken().token);
                    object.put("Expiration", session.getAccessToken().expiration);
                } catch (JSONException exception) {
                    PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
                }
                // Runs even after a failed put, so the state may then lack one or both keys.
                mHybridge.updateState(object);
            }

            @Override
            public void onSessionRequestFailure(GVPClientException exception) {
                PayTvLog.logError(TAG, "Session request failed " + exception.getMessage());
                mHybridge.updateState(object);
            }
        });
        return object;
    }
}
