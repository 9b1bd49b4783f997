/*
 * Top level of a key-value settings tree: holds the Global section under the lower-case global
 * key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class KeyValues {

	@Key("global")	
	public Global global;

	@Override
	public String toString() {
		return "KeyValues [ Global=" + global + "]";
	}
}
