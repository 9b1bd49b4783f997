/*
 * Turns the task parameters into a JSON object and, only when it has an "id", sets "navigation" to
 * the PLAY_VOD name and hands the object to mHybridge.updateState. The object is returned in every
 * case, and is unchanged when "id" is absent.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts VOD playback when the parameters carry an "id".
 */
public class PlayTask extends HybridgeTask {
    private static final String TAG = PlayTask.class.getSimpleName();

    public PlayTask(Activity activity) {
        super(activity);
    }

    @Override
    protected JSONObject doInBackground(Object... params) {
        JSONObject object = prepareForBackgroundTask(params);
        try {
            if (object.has("id")) {
                // The "id" itself is passed on exactly as received; only the navigation key is
                // added.
                object.put("navigation", FragmentNavigation.PLAY_VOD.name());
                mHybridge.updateState(object);
            }
        } catch (JSONException exception) {
            PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
        }
        
        return object;
    }
}
