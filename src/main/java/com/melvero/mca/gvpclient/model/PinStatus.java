/*
 * Holds one PIN's JSON status: a numeric type, whether it is enabled and whether it is on first
 * use. type() converts the code to PinType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;

public class PinStatus {

	@Key("Type")
	public int type;

	@Key("Enabled")
	public boolean isEnabled;

	@Key("FirstUse")
	public boolean firstUse;

	@Override
	public String toString() {
		return "PinStatus [Type=" + type + ", Enabled=" + isEnabled + ", FirstUse=" + firstUse + "]";
	}

	public PinType type() {
		return PinType.fromInt(type);
	}

}
