/*
 * On a record-button tap, shows the fragment's shadow and, if a program is loaded, chooses an
 * action. For a series program with a series schedule while the state is CANCEL, it cancels
 * directly. Other series cases open the popover at the button with the schedule's type, or UNKNOWN
 * if there is no schedule. A program whose series id is 0 records directly.
 */
package com.melvero.mca.go.dialogs;

import android.view.View;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;

/** Listener para el botón de grabar */
final class RecordButtonClickListener implements View.OnClickListener {

	final DetailDialogFragment fragment;

	RecordButtonClickListener(DetailDialogFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showShadow();
		// With no program, only the shadow is shown.
		if (fragment.program != null) {
			if (fragment.program.epgSeriesId != 0) {
				// serie
				PVRRecordingSchedule pvrs = fragment.epgResolver.selectPVRRecordingSchedule(fragment.program.id);
				if (fragment.recState.equals(RecordAction.CANCEL) && pvrs != null &&
						PVRRecordingScheduleType.SERIE.equals(PVRRecordingScheduleType.fromInt(pvrs.type))){
					//serie --> cancel operation
					fragment.onCancelClicked();
				} else {
					// otherwise update the recording type from the schedule, if any
					fragment.showPopover(fragment.recButtonImage, pvrs == null ? PVRRecordingScheduleType.UNKNOWN :
						PVRRecordingScheduleType.fromInt(pvrs.type));
				}
			} else {
				fragment.onRecordClicked();
			}
		}
	}
}
