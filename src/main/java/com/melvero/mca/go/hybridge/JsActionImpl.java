/*
 * Maps each bridge action constant to the task class that handles it, exposed through JsAction's
 * getTask. The constructor sets the class through setTask.
 */
package com.melvero.mca.go.hybridge;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.hybridge.action.GoToCategoryTask;
import com.melvero.mca.go.hybridge.action.GoToDetailTask;
import com.melvero.mca.go.hybridge.action.GoToProgramDetailTask;
import com.melvero.mca.go.hybridge.action.InitTask;
import com.melvero.mca.go.hybridge.action.LoginTask;
import com.melvero.mca.go.hybridge.action.PlayTask;
import com.melvero.mca.go.hybridge.action.SearchTask;
import com.melvero.mca.go.hybridge.action.UncloakTask;

public enum JsActionImpl implements JsAction {

	INIT(InitTask.class),

	LOGIN(LoginTask.class),

	PLAY(PlayTask.class),

	GO_TO_CATEGORY(GoToCategoryTask.class),

	GO_TO_DETAIL(GoToDetailTask.class),

	GO_TO_PROGRAM_DETAIL(GoToProgramDetailTask.class),

    UNCLOAK(UncloakTask.class),

	SEARCH(SearchTask.class);

	private Class task;

	private JsActionImpl(Class task) {
		this.setTask(task);
	}

	@Override
	public final Class getTask() {
		return task;
	}

	@Override
	public final void setTask(Class task) {
		this.task = task;
	}

}
