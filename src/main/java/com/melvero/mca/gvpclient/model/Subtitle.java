package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class Subtitle {

	@s(a = "ID")
	public int id;

	@s(a = "Language")
	public Language language;
	
	@s(a = "Extension")
	public String extension;
	
	@s(a = "URL")
	public String url;

	/**
	 * Only the id is printed; language, extension and URL are left out.
	 */
	@Override
	public String toString() {
		return "Subtitle [id=" + id + "]";
	}
}
