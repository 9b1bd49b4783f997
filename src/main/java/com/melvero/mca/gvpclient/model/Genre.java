package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class Genre {

	@s(a = "ID")	
	public int						id;

	/**
	 * The annotation names Title but the field is name. toString prints it as Title.
	 */
	@s(a = "Title")	
	public String					name;

	@Override
	public String toString() {
		return "Genre [ID=" + id + ", Title=" + name + "]";
	}

}
