/*
 * Turns the task parameters into a JSON object and, only when it has an "id", sets "navigation" to
 * the DETAIL name and hands the object to mHybridge.updateState. The object is returned either
 * way, and is unchanged when "id" is missing.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigates to the detail screen when the parameters carry an "id".
 */
public class GoToDetailTask extends HybridgeTask {
	private static final String TAG = GoToDetailTask.class.getSimpleName();

	public GoToDetailTask(Activity activity) {
		super(activity);
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject object = prepareForBackgroundTask(params);
		try {
			if (object.has("id")) {
				object.put("navigation", FragmentNavigation.DETAIL.name());
				mHybridge.updateState(object);
			}
		} catch (JSONException exception) {
			// A failed put lands here before updateState runs, so the state is not updated for
			// this call.
			PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
		}

		return object;
	}
}
