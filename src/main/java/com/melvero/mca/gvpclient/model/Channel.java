/*
 * Data holder for a channel, mapped from the ID, Title, ParentChannelId, RequiresPin and
 * IsSpecialChannel keys.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Channel {

	@Key("ID")	
	public int						id;
	
	@Key("Title")	
	public String					title;
	
	/**
	 * The Java name parentId differs from the ParentChannelId key it is filled from.
	 */
	@Key("ParentChannelId")	
	public int						parentId;
	
	@Key("RequiresPin")	
	public boolean					requiresPin;
	
	@Key("IsSpecialChannel")	
	public boolean					isSpecialChannel;

	@Override
	public String toString() {
		return "Channel [ID=" + id + ", Title=" + title + ", ParentChannelId=" + parentId + ", RequiresPin="
				+ requiresPin + ", IsSpecialChannel=" + isSpecialChannel + "]";
	}
}
