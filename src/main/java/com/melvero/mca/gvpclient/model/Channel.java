package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class Channel {

	@s(a = "ID")	
	public int						id;
	
	@s(a = "Title")	
	public String					title;
	
	/**
	 * The annotation names ParentChannelId but the field is parentId. toString prints the
	 * annotation's name.
	 */
	@s(a = "ParentChannelId")	
	public int						parentId;
	
	@s(a = "RequiresPin")	
	public boolean					requiresPin;
	
	@s(a = "IsSpecialChannel")	
	public boolean					isSpecialChannel;

	@Override
	public String toString() {
		return "Channel [ID=" + id + ", Title=" + title + ", ParentChannelId=" + parentId + ", RequiresPin="
				+ requiresPin + ", IsSpecialChannel=" + isSpecialChannel + "]";
	}
}
