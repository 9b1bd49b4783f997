package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;
import com.melvero.mca.gvpclient.model.type.PinType;

public class PinStatus {

	@s(a = "Type")
	public int type;

	@s(a = "Enabled")
	public boolean isEnabled;

	@s(a = "FirstUse")
	public boolean firstUse;

	@Override
	public String toString() {
		return "PinStatus [Type=" + type + ", Enabled=" + isEnabled + ", FirstUse=" + firstUse + "]";
	}

	/**
	 * Maps the raw int to PinType. User compares the int field, not this result.
	 */
	public PinType type() {
		return PinType.fromInt(type);
	}

}
