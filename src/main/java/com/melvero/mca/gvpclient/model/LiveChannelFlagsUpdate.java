/*
 * Set of on or off flags for one live channel, keyed by its id; the field defaults apply to any
 * flag not set.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class LiveChannelFlagsUpdate {

	@Key("ID")
	public int id;

	/**
	 * Every flag starts true except requiresPin, which starts false, so an instance made without
	 * parsing keeps these values.
	 */
	@Key("Active")
	public boolean isActive = true;

	@Key("IsPlayback")
	public boolean isPlayback = true;
	
	@Key("RequiresPin")
	public boolean requiresPin = false;

	@Key("Ppv")
	public boolean isPpv = true;

	@Key("Dvr")
	public boolean isDvr = true;

	@Override
	public String toString() {
		return "LiveChannelFlagsUpdate [id=" + id + ", isActive=" + isActive + ", isPlayback=" + isPlayback
				+ ", requiresPIN=" + requiresPin + ", isPpv=" + isPpv + ", isDVR=" + isDvr + "]";
	}
}
