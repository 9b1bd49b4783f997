package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class Language {

	/**
	 * code is the string form and id the numeric one. toString prints id first.
	 */
	@s(a = "Code")	
	public String code;

	@s(a = "ID")	
	public int id;

	@s(a = "Title")	
	public String title;

	@Override
	public String toString() {
		return "Language [id=" + id + ", title=" + title + ", code=" + code + "]";
	}
	
}
