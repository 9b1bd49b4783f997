/*
 * Handles the live-schedule lookup started by LiveScheduleSessionListener. When the paginated list
 * has entries, the first becomes the fragment's program; it is compacted, and the program info and
 * dialog button are refreshed. An empty list keeps the previous program, shows its short
 * description and logs a not-available failure.
 */
package com.melvero.mca.go.dialogs;

import android.util.Log;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LiveScheduleRequestListener extends GVPRequestListener {

	final LiveScheduleSessionListener scheduleListener;
	
	LiveScheduleRequestListener(LiveScheduleSessionListener scheduleListener){
		this.scheduleListener = scheduleListener;
	}
	
	@Override
	public final void onGvpRequestFailure(GVPClientException gvpException) {
		Log.e("LiveScheduleRequestListener", "Live schedule request failed", gvpException);
	}

	@Override
	public final void onGvpRequestSuccess(Object data) {
		GVPPaginatedList list = (GVPPaginatedList) data;

		// Only index 0 is read; any further entries are ignored.
		if (list.list.size() > 0) {
			scheduleListener.fragment.program = (LiveProgram) list.list.get(0);
			LiveProgram.compactProgramInfo(scheduleListener.fragment.program);
			scheduleListener.fragment.updateProgramInfo(false);
			scheduleListener.fragment.updateDialogButton();
		} else { //no hay informacion del programa
			scheduleListener.fragment.descriptionText.setShortDescriptionText(scheduleListener.fragment.program, false);
			// The failure handler only logs, so this message goes to the log, not to the screen.
			onGvpRequestFailure(new GVPClientException(scheduleListener.fragment.getResources().getString(StringResources.detail_data_not_available)));
		}
	}
}
