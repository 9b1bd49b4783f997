/*
 * Takes the result of the cancel request that requestCancelRecording starts and moves the
 * fragment's record button out of PENDING_CANCEL. On success the recording no longer exists, so
 * the button returns to REC and the stored schedule, recording icon and footer are refreshed. On
 * failure the button goes back to CANCEL so the user can try again. Both paths hide the shadow
 * view.
 */
package com.melvero.mca.go.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class CancelRequestListener extends GVPRequestListener {

	final DetailDialogFragment fragment;

	CancelRequestListener(DetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGvpRequestFailure(GVPClientException exception) {
		fragment.recState = RecordAction.CANCEL;
		fragment.updateRecButton(RecordAction.CANCEL);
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
		fragment.recState = RecordAction.REC;
		fragment.updateRecButton(RecordAction.REC);
		fragment.updatePVRSchedule();
		fragment.updateDialogButton();
		fragment.shadowView.setVisibility(View.GONE);
	}
}
