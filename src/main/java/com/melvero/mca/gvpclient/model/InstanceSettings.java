/*
 * Data holder for instance-wide settings: age ratings, registration and contact details, feature
 * flags, playback limits and root channel ids, each filled through the Google HTTP client key
 * mapping from its capitalised key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class InstanceSettings {

	/**
	 * A list of full AgeRating objects, read together with the rating system name below.
	 */
	@Key("AgeRatings")
	public List<AgeRating> ageRatings;

	@Key("AgeRatingSystem")
	public String ageRatingSystem;

	@Key("Copyright")
	public String copyright;

	@Key("CurrencyFormat")
	public String currencyFormat;

	@Key("DeviceRegistrationUrl")
	public String deviceRegistrationUrl;

	/**
	 * Boolean flags carry an is prefix in Java while their keys do not, so the field name and the
	 * key differ.
	 */
	@Key("EnableLiveOtt")
	public boolean isEnabledLiveOtt;

	@Key("EnablePlaylists")
	public boolean isEnabledPlaylists;

	@Key("GalNonDelegateAuthenticationFlag")
	public boolean isGalNonDelegateAuthenticationFlag;

	/**
	 * Playback limits come as raw ints with no unit conversion in this class.
	 */
	@Key("MaxConcurrentPlaybackStreams")
	public int maxConcurrentPlaybackStreams;

	@Key("PlaybackHeartbeatInterval")
	public int playbackHeartbeatInterval;

	@Key("RegistrationPhone")
	public String registrationPhone;

	@Key("RootChannelId")
	public int rootChannelId;

	/**
	 * Read from RootCatchupId alongside the other root ids, but the toString output below does not
	 * print it.
	 */
	@Key("RootCatchupId")
	public int rootCatchupId;

	@Key("RootIptvChannelId")
	public int rootIptvChannelId;

	@Key("SupportedUserTypes")
	public int supportedUserTypes;

	@Key("Title")
	public String title;

	@Key("UseCallCenterForTefUserRegistration")
	public boolean useCallCenterForTefUserRegistration;

	@Key("UserRegistrationUrl")
	public String userRegistrationUrl;

	@Key("ThumbBoxUrl")
	public String thumbBoxUrl;
	
	/**
	 * Starts false, so it stays false unless the data sets it; the key spelling DisableContactus
	 * differs in case from the field name.
	 */
	@Key("DisableContactus")
	public boolean disableContactUs = false;

	@Override
	public String toString() {
		// Prints most settings with their key names but leaves out rootCatchupId and
		// disableContactUs.
		return "InstanceSettings [AgeRatings=" + ageRatings 
				+ ", AgeRatingSystem=" + ageRatingSystem
				+ ", Copyright=" + copyright 
				+ ", CurrencyFormat=" + currencyFormat
				+ ", DeviceRegistrationUrl=" + deviceRegistrationUrl
				+ ", EnableLiveOtt=" + isEnabledLiveOtt
				+ ", EnablePlaylists=" + isEnabledPlaylists
				+ ", GalNonDelegateAuthenticationFlag=" + isGalNonDelegateAuthenticationFlag
				+ ", MaxConcurrentPlaybackStreams=" + maxConcurrentPlaybackStreams
				+ ", PlaybackHeartbeatInterval=" + playbackHeartbeatInterval
				+ ", RegistrationPhone=" + registrationPhone
				+ ", RootChannelId=" + rootChannelId
				+ ", RootIptvChannelId=" + rootIptvChannelId
				+ ", SupportedUserTypes=" + supportedUserTypes 
				+ ", Title=" + title
				+ ", UseCallCenterForTefUserRegistration=" + useCallCenterForTefUserRegistration
				+ ", UserRegistrationUrl=" + userRegistrationUrl 
				+ ", thumbBoxUrl=" + thumbBoxUrl +
				"]";
	}

}
