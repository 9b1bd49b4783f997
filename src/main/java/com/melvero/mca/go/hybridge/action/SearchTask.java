/*
 * Turns the task parameters into a JSON object and, only when it has a "term", sets "navigation"
 * to the SEARCH name and hands the object to mHybridge.updateState. The object is returned either
 * way.
 */
package com.melvero.mca.go.hybridge.action;

import android.app.Activity;

import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.HybridgeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the search screen when the parameters carry a "term".
 */
public class SearchTask extends HybridgeTask {
	private static final String TAG = SearchTask.class.getSimpleName();

	public SearchTask(Activity activity) {
		super(activity);
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject object = prepareForBackgroundTask(params);
		try {
			// Only presence counts, so an empty "term" still opens search.
			if (object.has("term")) {
				object.put("navigation", FragmentNavigation.SEARCH.name());
				mHybridge.updateState(object);
			}
		} catch (JSONException exception) {
			PayTvLog.logError(TAG, "Problem with JSON object " + exception.getMessage());
		}
		
		return object;
	}
}
