/*
 * Takes the result of the add-recording request that requestRecording starts and moves the record
 * button out of PENDING_REC. Success switches the button to CANCEL, reloads the stored schedule
 * and footer, and then reports conflicts or the availability notice. Failure puts the button back
 * to REC and shows an error alert, unless the activity takes a network session failure. Both paths
 * hide the shadow view.
 */
package com.melvero.mca.go.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.util.List;

final class RecordingRequestListener extends GVPRequestListener {

	final DetailDialogFragment fragment;

	RecordingRequestListener(DetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGvpRequestFailure(GVPClientException exception) {
		fragment.recState = RecordAction.REC;
		fragment.updateRecButton(fragment.recState);
		fragment.shadowView.setVisibility(View.GONE);

		// -100002: session failure, handled by the activity when possible
		boolean handled = (exception.getThrowableCode() == GVPClientException.NETWORK_EXCEPTION) && fragment.handleRequestFailure(exception);

		if (!handled) {
			String errorMessage;
			errorMessage = exception.getMessage(fragment.getActivity() != null ? fragment.getString(StringResources.generic_error_message) : "");

			if (fragment.isVisible() && fragment.getActivity() != null) {
				new AlertDialog.Builder(fragment.getActivity())
						.setIcon(ScreenUtils.getAlertIcon(fragment.getActivity()))
						.setTitle(StringResources.detail_error_dialog_title)
						.setMessage(errorMessage)
						.setPositiveButton(StringResources.dialog_button_ok, null)
						.show();
			}
		}
	}

	@Override
	public final void onGvpRequestSuccess(Object result) {
		// The success result is cast to the list of recording schedules; showScheduleConflicts
		// does nothing with a null list.
		@SuppressWarnings("unchecked")
		List<PVRRecordingSchedule> schedules = (List<PVRRecordingSchedule>) result;
		fragment.recState = RecordAction.CANCEL;
		fragment.updateRecButton(fragment.recState);
		fragment.updatePVRSchedule();
		// Runs after recState is set and can overwrite it with the state that the program's
		// refreshed PVR data calls for.
		fragment.updateDialogButton();
		fragment.shadowView.setVisibility(View.GONE);
		fragment.showScheduleConflicts(schedules);
	}

}
