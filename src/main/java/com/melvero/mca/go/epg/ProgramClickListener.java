/*
 * Opens program detail for the program captured when the listener was built; TabletLiveArea
 * attaches a fresh one to the miniguide on every program update.
 */
package com.melvero.mca.go.epg;

import android.view.View;

import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.gvpclient.model.LiveProgram;

final class ProgramClickListener implements View.OnClickListener {
   final TabletLiveArea owner;
   final LiveProgram program;

   ProgramClickListener(TabletLiveArea owner, LiveProgram program) {
      this.owner = owner;
      this.program = program;
   }

   @Override
   public final void onClick(View v) {
      // Null or empty programs and a missing activity make the tap a no-op; the activity must be a
      // BaseActivity.
      if (program != null && !LiveProgram.isEmpty(program) && owner.activity != null) {
         ((BaseActivity) owner.activity).showProgramDetail(program);
      }
   }
}
