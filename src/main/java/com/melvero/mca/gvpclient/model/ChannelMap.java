/*
 * Data holder for channel mapping settings: three root channel ids and a flag that turns channel
 * mapping on.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ChannelMap {

	/**
	 * These keys are upper-case snake names, unlike the capitalised keys of the other model
	 * classes, and must match the data exactly.
	 */
	@Key("BLOCKBUSTER_ROOT_CHANNEL_ID")
	public int blockbusterRootChannelId;

	@Key("ENABLE_CHANNEL_MAPPING")
	public boolean enableChannelMapping;

	@Key("GERIR_CANAIS_ROOT_CHANNEL_ID")
	public int gerirCanaisRootChannelId;

	/**
	 * Filled from the TVOD_ROOT_CHANNEL_ID key even though the field name differs.
	 */
	@Key("TVOD_ROOT_CHANNEL_ID")
	public int tvTVoDChannelId;

	@Override
	public String toString() {
		return "ChannelMap [blockbusterRootChannelId=" + blockbusterRootChannelId + ", enableChannelMapping="
				+ enableChannelMapping + ", gerirCanaisRootChannelId=" + gerirCanaisRootChannelId + ", tvTVoDChannelId="
				+ tvTVoDChannelId + "]";
	}


}
