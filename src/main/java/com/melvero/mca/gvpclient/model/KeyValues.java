package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class KeyValues {

	/**
	 * The annotation uses lower-case global, unlike the upper-case names inside ChannelMap.
	 */
	@s(a = "global")	
	public Global global;

	@Override
	public String toString() {
		return "KeyValues [ Global=" + global + "]";
	}
}
