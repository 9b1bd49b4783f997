package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class HtmlText {

	@s(a = "Html")
	public String html;

	@s(a = "ID")
	public int id;

	/**
	 * language is an int here, unlike the string code in Language.
	 */
	@s(a = "Language")
	public int language;

	@s(a = "Name")
	public String name;

	
	@Override
	public String toString() {
		return "HtmlText [Html=" + html + ", ID=" + id + ", Language=" + language + ", Name=" + name + "]";
	}



}
