/*
 * Maps a subtitle's id, Language, file extension and URL from JSON; toString prints only the id.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Subtitle {

	@Key("ID")
	public int id;

	@Key("Language")
	public Language language;
	
	@Key("Extension")
	public String extension;
	
	@Key("URL")
	public String url;

	@Override
	public String toString() {
		return "Subtitle [id=" + id + "]";
	}
}
