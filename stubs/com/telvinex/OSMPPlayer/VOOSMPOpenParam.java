/*
 * Stand-in for the video engine's API types (the engine is a device library, not shipped), not the vendor's
 * code: the members the app's DrmPlayer and VoEventListener use, written from their call sites.
 */
package com.telvinex.OSMPPlayer;

public class VOOSMPOpenParam {

	private int decoderType;

	public void setDecoderType(int decoderType) {
		this.decoderType = decoderType;
	}
}
