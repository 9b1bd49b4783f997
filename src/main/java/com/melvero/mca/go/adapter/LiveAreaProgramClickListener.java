/*
 * Opens the program detail screen on the hosting BaseActivity when a live-area page's miniguide is
 * tapped.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.LiveProgram;

final class LiveAreaProgramClickListener implements View.OnClickListener {

	final LiveAreaAdapter adapter;
	final LiveProgram program;

	LiveAreaProgramClickListener(final LiveAreaAdapter adapter, final LiveProgram program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public final void onClick(final View v) {

		// A null or empty program, which instantiateItem passes for channels without a now
		// program, makes the tap do nothing.
		if (program != null && !LiveProgram.isEmpty( program ) && adapter.activity != null) {
			// Debug message, not written
			String message = "[onClick] liveProgram.id - " + program.id;
			( (BaseActivity) adapter.activity).showProgramDetail(program);
		}

	}

}
