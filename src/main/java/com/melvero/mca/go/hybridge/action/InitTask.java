/*
 * Turns the task parameters into a JSON object and, only when it has an "initialized" key, sets
 * "event" to HybridgeConst.Event.READY and hands the object to mHybridge.updateState. The object
 * is returned in every case.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.hybridge.HybridgeConst;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the READY event when the parameters carry "initialized".
 */
public class InitTask extends HybridgeTask {
	private static final String TAG = InitTask.class.getSimpleName();

	public InitTask(Activity activity) {
		super(activity);
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject object = prepareForBackgroundTask(params);
		try {
			// Only the key's presence counts; its value, even false, is never read.
			if (object.has("initialized")) {
				object.put("event", HybridgeConst.Event.READY);
				mHybridge.updateState(object);
			}
		} catch (JSONException exception) {
			PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
		}

		return object;
	}
}
