/*
 * Opens the detail screen of one bound program when its page is tapped. EPGPagerAdapter creates
 * one per shown page, and onClick requires the owner's activity to be a BaseActivity.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.LiveProgram;

final class ProgramClickListener implements View.OnClickListener {
    final LiveProgram program;
    final EPGPagerAdapter owner;

    ProgramClickListener(EPGPagerAdapter owner, LiveProgram program) {
        this.program = program;
        this.owner = owner;
    }

	@Override
    public void onClick(View v) {
        if (owner.activity != null) {
            ((BaseActivity) owner.activity).showProgramDetail(program);
        }
    }
}
