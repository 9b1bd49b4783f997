package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Personalized information for a given user. This includes:
 * 		the channels which have been configured by the user
 * 		the channels have been listed as favorite by the user
 * 		the ID of the last channel the user watched
 * */
public class PersonalLiveChannels {

	/**
	 * Channels are held only by ID, as Integer values rather than channel objects.
	 */
	@Key("UserLiveChannels")
	public List<Integer> userChannels;

	@Key("FavoriteLiveChannels")
	public List<Integer> favoriteChannels;

	@Key("LastViewedLiveChannel")
	public int lastChannel;

	@Override
	public String toString() {
		return "PersonalLiveChannels [userChannels=" + userChannels
				+ ", favoriteChannels=" + favoriteChannels + ", lastChannel="
				+ lastChannel + "]";
	}
}
