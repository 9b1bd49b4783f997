/*
 * Maps a sub-program of a live program: name, id, LiveProgramDetails, and the ReducedDescription
 * key stored in shortDescription, which toString prints as description.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class SubLiveProgram {
	@Key("Name")
	public String name;
	
	@Key("ID")
	public int id;
	
	@Key("Details")
	public LiveProgramDetails details;
	
	@Key("ReducedDescription")
	public String shortDescription;
	
	
	
	@Override
	public String toString() {
		return "SubLiveProgram [id=" + id + ", name=" + name
				+ ", description=" + shortDescription + ", details=" + details + "]";
	}
}
