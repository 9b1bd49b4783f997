/*
 * Describes one playable media file from the API, with its quality, type, DRM and play-type codes
 * and its languages. As a Video, it exposes its URL through the nested MediaUrl.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.List;

public class Media implements Video {

	// Fields
	@Key("ID") public int id;
	@Key("Quality") public int quality;
	@Key("Type") public int type;
	@Key("DRM") public int drm;
	@Key("PlayTypeValue") public int playType;
	@Key("MediaUrl") public MediaUrl mediaUrl;
	@Key("Languages") public List<Language> languages;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getQuality() {
		return quality;
	}

	@Override
	public String getUrl() {
		// Returns null, rather than throwing, when the response had no MediaUrl.
		return (mediaUrl!=null) ? mediaUrl.url : null;
	}

	@Override
	public String toString() {
		return "Media [id=" + id + ", quality=" + quality + ", drm=" + drm + ", playType=" + playType + ", languages=" + languages + "]";
	}
}
