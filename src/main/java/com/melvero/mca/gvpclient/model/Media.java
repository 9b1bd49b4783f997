package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.List;

public class Media implements Video {

	// Fields
	@s(a="ID") public int id;
	@s(a="Quality") public int quality;
	@s(a="Type") public int type;
	@s(a="DRM") public int drm;
	@s(a="PlayTypeValue") public int playType;
	@s(a="MediaUrl") public MediaUrl mediaUrl;
	@s(a="Languages") public List<Language> languages;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getQuality() {
		return quality;
	}

	/**
	 * Returns null when the response carried no MediaUrl.
	 */
	@Override
	public String getUrl() {
		return (mediaUrl!=null) ? mediaUrl.url : null;
	}

	@Override
	public String toString() {
		return "Media [id=" + id + ", quality=" + quality + ", drm=" + drm + ", playType=" + playType + ", languages=" + languages + "]";
	}
}
