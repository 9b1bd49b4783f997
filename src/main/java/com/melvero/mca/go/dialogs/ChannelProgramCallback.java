/*
 * Callback that receives a live channel and its program in one call.
 */
package com.melvero.mca.go.dialogs;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

public interface ChannelProgramCallback {
	
	public void onChannelProgram(LiveChannel channel, LiveProgram program);

}
