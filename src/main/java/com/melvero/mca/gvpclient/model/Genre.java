/*
 * Genre with an id and a name; the name field is filled from the Title key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Genre {

	@Key("ID")	
	public int						id;

	@Key("Title")	
	public String					name;

	@Override
	public String toString() {
		return "Genre [ID=" + id + ", Title=" + name + "]";
	}

}
