package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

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
	@s(a = "UserLiveChannels")
	public List<Integer> userChannels;

	@s(a = "FavoriteLiveChannels")
	public List<Integer> favoriteChannels;

	@s(a = "LastViewedLiveChannel")
	public int lastChannel;

	@Override
	public String toString() {
		return "PersonalLiveChannels [userChannels=" + userChannels
				+ ", favoriteChannels=" + favoriteChannels + ", lastChannel="
				+ lastChannel + "]";
	}
}
