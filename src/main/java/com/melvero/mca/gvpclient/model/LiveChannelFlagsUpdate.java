package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class LiveChannelFlagsUpdate {

	/**
	 * A new update is active, playback, PPV and DVR enabled with no PIN. Only id starts at 0.
	 */
	@s(a = "ID")
	public int id;

	@s(a = "Active")
	public boolean isActive = true;

	@s(a = "IsPlayback")
	public boolean isPlayback = true;
	
	@s(a = "RequiresPin")
	public boolean requiresPin = false;

	@s(a = "Ppv")
	public boolean isPpv = true;

	@s(a = "Dvr")
	public boolean isDvr = true;

	@Override
	public String toString() {
		return "LiveChannelFlagsUpdate [id=" + id + ", isActive=" + isActive + ", isPlayback=" + isPlayback
				+ ", requiresPIN=" + requiresPin + ", isPpv=" + isPpv + ", isDVR=" + isDvr + "]";
	}
}
