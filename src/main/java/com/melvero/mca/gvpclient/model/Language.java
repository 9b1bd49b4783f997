/*
 * Data holder for a language: its code, numeric id and title.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Language {

	@Key("Code")	
	public String code;

	@Key("ID")	
	public int id;

	@Key("Title")	
	public String title;

	@Override
	public String toString() {
		return "Language [id=" + id + ", title=" + title + ", code=" + code + "]";
	}
	
}
