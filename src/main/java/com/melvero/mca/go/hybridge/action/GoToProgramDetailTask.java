/*
 * Turns the task parameters into a JSON object and, only when it holds "catalogItemId", sets
 * "navigation" to the SEARCH name, copies that value to "id" and hands the object to
 * mHybridge.updateState. Without the key the object is returned untouched.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a program given by "catalogItemId", which is copied to "id".
 */
public class GoToProgramDetailTask extends HybridgeTask {
	private static final String TAG = GoToProgramDetailTask.class.getSimpleName();

	public GoToProgramDetailTask(Activity activity) {
		super(activity);
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject object = prepareForBackgroundTask(params);
		try {
			if (object.has("catalogItemId")) {
				object.put("navigation", FragmentNavigation.SEARCH.name());
				// get keeps the stored type, so "id" receives 42 or "42" exactly as
				// "catalogItemId" held it, replacing any earlier "id".
				object.put("id", object.get("catalogItemId"));
				mHybridge.updateState(object);
			}
		} catch (JSONException exception) {
			PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
		}
		
		return object;
	}
}
