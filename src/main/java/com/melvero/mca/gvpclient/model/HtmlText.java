/*
 * Data holder for a named HTML text with its id and a numeric language code.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class HtmlText {

	@Key("Html")
	public String html;

	@Key("ID")
	public int id;

	@Key("Language")
	public int language;

	@Key("Name")
	public String name;

	
	@Override
	public String toString() {
		return "HtmlText [Html=" + html + ", ID=" + id + ", Language=" + language + ", Name=" + name + "]";
	}



}
