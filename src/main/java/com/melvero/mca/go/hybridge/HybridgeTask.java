package com.melvero.mca.go.hybridge;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvero.hybridge.HybridgeBroadcaster;

import org.json.JSONObject;

/**
 * Base of the bridge action tasks. The bridge creates each task with the page's activity and runs
 * it with the page's JSON parameters and the page's broadcaster; the task answers through
 * mHybridge.updateState.
 */
public abstract class HybridgeTask extends AsyncTask<Object, Void, JSONObject> {

	protected HybridgeBroadcaster mHybridge;

	public HybridgeTask(Activity activity) {
		super();
	}

	/**
	 * Keeps the broadcaster found in params and returns the JSON parameters, an empty object when
	 * there are none.
	 */
	protected JSONObject prepareForBackgroundTask(Object... params) {
		JSONObject object = null;
		for (Object param : params) {
			if (param instanceof HybridgeBroadcaster) {
				mHybridge = (HybridgeBroadcaster) param;
			} else if (param instanceof JSONObject && object == null) {
				object = (JSONObject) param;
			}
		}
		return object != null ? object : new JSONObject();
	}
}
