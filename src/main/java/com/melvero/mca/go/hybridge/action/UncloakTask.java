/*
 * Turns the task parameters into a JSON object, sets "event" to HybridgeConst.Event.MESSAGE with
 * no key required, and hands the object to mHybridge.updateState. The object is then returned.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.hybridge.HybridgeConst;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the parameters on as a MESSAGE event.
 */
public class UncloakTask extends HybridgeTask {
	private static final String TAG = UncloakTask.class.getSimpleName();

	public UncloakTask(Activity activity) {
		super(activity);
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject object = prepareForBackgroundTask(params);
		
		try {
			// put replaces any "event" already present in the parameters.
			object.put("event", HybridgeConst.Event.MESSAGE);
			mHybridge.updateState(object);
		} catch (JSONException exception) {
			PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
		}

		return object;
	}
}
