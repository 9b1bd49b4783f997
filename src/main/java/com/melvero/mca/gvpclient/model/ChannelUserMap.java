/*
 * Data holder for a user channel map: its id, name and title, plus the region and TV technology it
 * belongs to, each as an id and a name.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ChannelUserMap {

	/**
	 * A map id of -1 is reserved by this constant to mean none; the id field itself starts at 0,
	 * not at this value.
	 */
	public static final int CHANNEL_MAP_ID_NONE = -1;

	@Key("ID")	
	public int                      id;

	@Key("Name")	
	public String                   name;

	@Key("Title")	
	public String                   title;

	@Key("RegionId")	
	public int                      regionId;

	@Key("RegionName")	
	public String                   regionName;

	@Key("TvTechnologyId")
	public int                      tvTechnologyId;

	@Key("TvTechnologyName")
	public String                   tvTechnologyName;

	@Override
	public String toString() {
		return "ChannelUserMap [id=" + id + ", name=" + name + ", title=" + title + ", regionId=" + regionId
				+ ", regionName=" + regionName + ", tvtechnologyId=" + tvTechnologyId
				+ ", tvtechnologyName=" + tvTechnologyName + "]";
	}

}
