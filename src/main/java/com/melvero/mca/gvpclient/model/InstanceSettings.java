package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

import java.util.List;

/**
 * Unset fields keep defaults: false for flags, 0 for ids and counts, null for strings and lists.
 */
public class InstanceSettings {

	@s(a = "AgeRatings")
	public List<AgeRating> ageRatings;

	@s(a = "AgeRatingSystem")
	public String ageRatingSystem;

	@s(a = "Copyright")
	public String copyright;

	@s(a = "CurrencyFormat")
	public String currencyFormat;

	@s(a = "DeviceRegistrationUrl")
	public String deviceRegistrationUrl;

	@s(a = "EnableLiveOtt")
	public boolean isEnabledLiveOtt;

	@s(a = "EnablePlaylists")
	public boolean isEnabledPlaylists;

	@s(a = "GalNonDelegateAuthenticationFlag")
	public boolean isGalNonDelegateAuthenticationFlag;

	@s(a = "MaxConcurrentPlaybackStreams")
	public int maxConcurrentPlaybackStreams;

	@s(a = "PlaybackHeartbeatInterval")
	public int playbackHeartbeatInterval;

	@s(a = "RegistrationPhone")
	public String registrationPhone;

	/**
	 * rootChannelId, rootCatchupId and rootIptvChannelId are three independent ids. Any of them
	 * may be 0 when not set.
	 */
	@s(a = "RootChannelId")
	public int rootChannelId;

	@s(a = "RootCatchupId")
	public int rootCatchupId;

	@s(a = "RootIptvChannelId")
	public int rootIptvChannelId;

	@s(a = "SupportedUserTypes")
	public int supportedUserTypes;

	@s(a = "Title")
	public String title;

	@s(a = "UseCallCenterForTefUserRegistration")
	public boolean useCallCenterForTefUserRegistration;

	@s(a = "UserRegistrationUrl")
	public String userRegistrationUrl;

	@s(a = "ThumbBoxUrl")
	public String thumbBoxUrl;
	
	/**
	 * The explicit false equals the Java default, so contact us stays enabled unless this is set.
	 */
	@s(a = "DisableContactus")
	public boolean disableContactUs = false;

	@Override
	public String toString() {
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
