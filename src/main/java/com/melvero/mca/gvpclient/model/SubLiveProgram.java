package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class SubLiveProgram {
	@s(a="Name")
	public String name;
	
	@s(a="ID")
	public int id;
	
	@s(a="Details")
	public LiveProgramDetails details;
	
	/**
	 * ReducedDescription is read into shortDescription, and toString prints it as description.
	 */
	@s(a="ReducedDescription")
	public String shortDescription;
	
	
	
	@Override
	public String toString() {
		return "SubLiveProgram [id=" + id + ", name=" + name
				+ ", description=" + shortDescription + ", details=" + details + "]";
	}
}
