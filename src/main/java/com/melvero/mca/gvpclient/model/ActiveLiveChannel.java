/*
 * Holds one channel's activity state parsed from JSON, with each field filled from the key named
 * in its @Key; requiresPin defaults to false.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ActiveLiveChannel {

	@Key("ID")
	public int id;

	@Key("Active")
	public boolean isActive;

	@Key("RequiresPin")
	public boolean requiresPin = false;
            
	@Override
	public String toString() {
		return "ActiveLiveChannel [id=" + id + ", isActive=" + isActive + "]";
	}

}
