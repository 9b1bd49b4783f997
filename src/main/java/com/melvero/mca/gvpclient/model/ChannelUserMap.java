package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class ChannelUserMap {

	/**
	 * Marks the absence of a channel map. A new instance's id is 0, not this value, until it is
	 * assigned.
	 */
	public static final int CHANNEL_MAP_ID_NONE = -1;

	@s(a = "ID")	
	public int                      id;

	@s(a = "Name")	
	public String                   name;

	@s(a = "Title")	
	public String                   title;

	@s(a = "RegionId")	
	public int                      regionId;

	@s(a = "RegionName")	
	public String                   regionName;

	@s(a = "TvTechnologyId")
	public int                      tvTechnologyId;

	@s(a = "TvTechnologyName")
	public String                   tvTechnologyName;

	@Override
	public String toString() {
		// toString spells the technology fields as tvtechnology, not the field names.
		return "ChannelUserMap [id=" + id + ", name=" + name + ", title=" + title + ", regionId=" + regionId
				+ ", regionName=" + regionName + ", tvtechnologyId=" + tvTechnologyId
				+ ", tvtechnologyName=" + tvTechnologyName + "]";
	}

}
