package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.model.KeyValues;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.authentication.RenewRequest;
import com.melvero.mca.gvpclient.request.configuration.GetKeyValuesRequest;
import com.melvero.mca.gvpclient.request.epg.GetUserChannelMapRequest;
import com.melvero.mca.gvpclient.request.registration.ModifyTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.registration.RegisterTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.user.GetUserServicesRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that contains an authenticated session data to perform GVP requests
 * 
 *
 */
public class GVPSession {
	
	/** Class TAG */
	static final String TAG = GVPSession.class.getSimpleName();
	
	/** Android context */
	private Context mContext;
	
	/** GVP Configuration information */
	private GVPConfiguration mGvpConfiguration;
	
	/** GVP Session Access token */
	private AccessToken mAccessToken;
	
	/** Stored session user channel map */
	private int mUserChannelMapId = -1;
	
	/** Stored session pvr service name */
	private PvrType mPvrServiceType = PvrType.UNKNOWN;
	
	/** Preferences file name */
	private static final String PREFERENCES_FILE_NAME = "gvpsession";
	
	/** Preferences GVP configuration key */
	private static final String PREFERENCES_CONFIG = "config";
	
	/** Preferences GVP token key */
	private static final String PREFERENCES_TOKEN = "token";
	
	/** Preferences GVP token expiration time key */
	private static final String PREFERENCES_EXPIRATION = "expiration";
	
	/** Preferences GVP PVR service enabled key */
	private static final String PREFERENCES_PVR_ENABLED = "pvr_type";
	
	/** Preferences Session User channel map id */
	private static final String PREFERENCES_USER_CHANNEL_MAP_ID = "user_channel_map_id";
	
	/** Listener to endpoint calls related to session */
	GVPSessionListener mSessionListener;	
	
	/**
	 * Listener to successful or fail responses of a request
	 * 
	 */
	static final class ModifyTrustedDeviceRequestListener extends GVPRequestListener<Boolean> {

		/** Whether the device is being enabled */
		private boolean mEnabled = false;
		
		/** Listener to notify of the request result */
		private GVPSessionListener mModifyTrustedDeviceSessionListener;
		
		/** Session to perform the request */
		private final WeakReference<GVPSession> mWeakSession;
		
		/**
		 * Constructor
		 * 
		 * @param session	session to perform the request (unique)
		 * @param enabled 	enabled or not the device
		 * @param listener 	listener to successful or fail responses of a request
		 */
		public ModifyTrustedDeviceRequestListener(GVPSession session, boolean enabled, GVPSessionListener listener) {
			// The session is held weakly, so a pending request does not keep it alive. If it has
			// been collected, the enabling path notifies nobody.
			this.mWeakSession = new WeakReference<GVPSession>(session);
			mEnabled = enabled;
			mModifyTrustedDeviceSessionListener = listener;
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestFailure(GVPClientException spiceException) {
			if (mModifyTrustedDeviceSessionListener != null) {
				mModifyTrustedDeviceSessionListener.onSessionRequestFailure(spiceException);
			}
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestSuccess(Boolean success) {
			// When enabling, the success flag is ignored. Any response saves the session and hands
			// it to the listener.
			if (mEnabled) {
				if (mWeakSession.get() != null) {
					// Persisting here lets getCachedSession restore the token, PVR type and
					// channel map id later.
					mWeakSession.get().saveSession();
					if (mModifyTrustedDeviceSessionListener != null) {
						mModifyTrustedDeviceSessionListener.onSessionRequestSuccess(mWeakSession.get());
					}
				}
			} else {
				// When disabling, a true response clears the stored session and the listener gets
				// null. A false response becomes a failure built from the request's status
				// message.
				if (success) {
					if (mWeakSession.get() != null) { mWeakSession.get().removeSession(); }
						if (mModifyTrustedDeviceSessionListener != null) { mModifyTrustedDeviceSessionListener.onSessionRequestSuccess(null); }
					} else {
						GVPClientException exception = new GVPClientException(mStatusMessage);
						if (mModifyTrustedDeviceSessionListener != null) { mModifyTrustedDeviceSessionListener.onSessionRequestFailure(exception); }					
					}				
				}
			}		
	}
	
	/**
	 * Listener to successful or fail responses of a request
	 * 
	 */
	static final class RenewRequestListener extends GVPRequestListener<AccessToken> {
	
		/** Session to perform the request */
		private final WeakReference<GVPSession> mWeakSession;
		
		/** Outer class */
		private final GVPSession outerSession;
		
		/**
		 * Constructor
		 * 
		 * @param outerSession	session whose listener is notified
		 * @param session		session to perform the request (unique)
		 * 
		 */
		public RenewRequestListener(GVPSession outerSession, GVPSession session) {
			this.outerSession = outerSession;
			this.mWeakSession = new WeakReference<GVPSession>(session);
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestFailure(GVPClientException spiceException) {
			// Failures with throwable code -100000 are not forwarded. All others go to the outer
			// session's listener, if one is set.
			if (GVPClientException.DEFAULT_THROWABLE_CODE != spiceException.getThrowableCode() && outerSession.mSessionListener != null) {
				outerSession.mSessionListener.onSessionRequestFailure(spiceException);
			}
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestSuccess(AccessToken token) {			
			// A renewed token replaces the current one and is persisted. Success is not reported
			// to the session listener.
			GVPSession session = mWeakSession.get();
			if (session != null) {
				session.setAccessToken(token);
				session.saveSession();
			}
		}
	}
	
	/**
	 * Class used to receive the responses to requests
	 * 
	 */
	static final class GetKeyValuesRequestListener extends GVPRequestListener<KeyValues> {

		/** Session to perform the request */
		private final WeakReference<GVPSession> mWeakSession;
		
		/** Outer class */
		private final GVPSession outerSession;
		
		/**
		 * Constructor
		 * 
		 * @param outerSession	session whose listener is notified
		 * @param session		session to perform the request (unique)
		 * 
		 */
		public GetKeyValuesRequestListener(GVPSession outerSession, GVPSession session) {
			this.outerSession = outerSession;
			this.mWeakSession = new WeakReference<GVPSession>(session);
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestFailure(GVPClientException spiceException) {
			// A failure is handled as if no configuration was received
			onGvpRequestSuccess(null);
		}
		
		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestSuccess(KeyValues keyValues) {
			// Sequence: key values, then the user channel map if mapping is enabled, then the
			// listener's success. Nothing is notified once the session has been collected.
			GVPSession session = mWeakSession.get();
			if (session != null) {
				
				// Without a global section, the channel map settings stay null, since
				// getGvpKeyValues cleared them before the request.
				if (keyValues != null && keyValues.global != null) {
					session.getGvpConfiguration().setChannelMapSettings(keyValues.global.channelMap);
					
					// check if we should get the user channel map
					if (keyValues.global.channelMap.enableChannelMapping) {
						// Success is then reported by GetUserChannelMapRequestListener, not here.
						outerSession.getUserChannelMapFromGVP();
					} else {
						// no channel map, no more requests: finish
						outerSession.mSessionListener.onSessionRequestSuccess(mWeakSession.get());
					}

				} else {
					// no channel map, no more requests: finish
					outerSession.mSessionListener.onSessionRequestSuccess(mWeakSession.get());
				}
			}
		}
	}
	
	/**
	 * Class used to receive the responses to requests
	 * 
	 */
	static final class GetUserChannelMapRequestListener extends GVPRequestListener<ChannelUserMap> {

		/** Session to perform the request */
		private final WeakReference<GVPSession> mWeakSession;
		
		/** Outer class */
		private final GVPSession outerSession;
		
		/**
		 * Constructor
		 * 
		 * @param outerSession	session whose listener is notified
		 * @param session		session to perform the request (unique)
		 * 
		 */
		public GetUserChannelMapRequestListener(GVPSession outerSession, GVPSession session) {
			this.outerSession = outerSession;
			this.mWeakSession = new WeakReference<GVPSession>(session);
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestFailure(GVPClientException spiceException) {
			// A channel map failure fails the whole session request. The key values are already
			// applied to the configuration at this point.
			outerSession.mSessionListener.onSessionRequestFailure(spiceException);	

		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestSuccess(ChannelUserMap userChannelMap) {
			GVPSession session = mWeakSession.get();
			// A null map or a collected session is reported as a failure rather than as success.
			if (session != null && userChannelMap != null) {
				// The id is kept in memory only. It reaches preferences on the next saveSession.
				outerSession.setUserChannelMapId(userChannelMap.id);
				outerSession.mSessionListener.onSessionRequestSuccess(session);
			} else {
				onGvpRequestFailure(new GVPClientException("Error obtaining channel map"));
			}
		}
	}

	/**
	 * Listener to successful or fail responses of a request
	 * 
	 */
	static final class RegisterTrustedDeviceRequestListener extends GVPRequestListener<Boolean> {

		/** Session to perform the request */
		private final WeakReference<GVPSession> mWeakSession;
		
		/** Outer class */
		private final GVPSession outerSession;
		
		/**
		 * Constructor
		 * 
		 * @param outerSession	session whose listener is notified
		 * @param session		session to perform the request (unique)
		 * 
		 */
		public RegisterTrustedDeviceRequestListener(GVPSession outerSession, GVPSession session) {
			this.outerSession = outerSession;
			this.mWeakSession = new WeakReference<GVPSession>(session);
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestFailure(GVPClientException spiceException) {
			switch (spiceException.getThrowableCode()) {
				case GVPClientException.CODE_DEVICE_ALREADY_REGISTERED:
					// Code 51: modify the already registered trusted device instead
					if (mWeakSession.get() != null) { 
						// Enabling goes through ModifyTrustedDeviceRequestListener, which saves
						// the session and reports success to the session listener.
						mWeakSession.get().modifyTrustedDevice(true);
					}				
					break;
					
			    default:
			    	// Stored session data is cleared before the failure is reported, so
			    	// getCachedSession returns null afterwards.
			    	if (mWeakSession.get() != null) { mWeakSession.get().removeSession(); }
			    	outerSession.mSessionListener.onSessionRequestFailure(spiceException);			    	
				    break;
			}
		}

		/** {@inheritDoc} */
		@Override
		public final void onGvpRequestSuccess(Boolean success) {
			// Change the trusted device status
			GVPSession s = mWeakSession.get();
			if (s != null) {				
				// Registration alone does not finish the flow. The device is then enabled, and
				// success is reported once that modify request completes.
				s.modifyTrustedDevice(true);
			}
		}
	}
	
	/**
	 * Create a GVP session to perform GVP requests 
	 * 
	 * @param context				context
	 * @param configuration			GVP server Configuration information
	 * @param sessionListener		listener to session notifications
	 */
	public GVPSession(Context context, GVPConfiguration configuration, GVPSessionListener sessionListener) {
		mContext		  	= context;
		mGvpConfiguration 	= configuration;
		mSessionListener  	= sessionListener;
		// The session starts with an empty token, so mAccessToken is never null here.
		mAccessToken 	  	= new AccessToken();
	}
	
	/**
	 * Create a GVP session to perform GVP requests  (no listener)
	 * 
	 * @param context				context
	 * @param configuration			GVP server Configuration information
	 */
	public GVPSession(Context context, GVPConfiguration configuration) {
		mContext		  	= context;
		mGvpConfiguration 	= configuration;
		// No listener is set. The listener-driven requests need setSessionListener first.
		mAccessToken 	  	= new AccessToken();
	}	
	
	/**
	 * Obtain a cached Session for a context
	 * If the cached GVP Session have expired, returns null
	 * 
	 * @param context			context
	 * @return					cached GVP Session, null if no previous session available
	 */
	public static GVPSession getCachedSession(Context context, GVPConfiguration configuration, GVPSessionListener sessionListener) {
		// Stays null when no token is stored, when no expiration is stored, or when the stored
		// token has expired.
		GVPSession session = null;
		
		// Get the preferences for files
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		if (preferences != null) {
			String token = preferences.getString(PREFERENCES_TOKEN, null);
			// 0 is the value read when no expiration was ever saved. It is treated as "no
			// session".
			long expiration = preferences.getLong(PREFERENCES_EXPIRATION, 0);	
			String pvrServiceName = preferences.getString(PREFERENCES_PVR_ENABLED, PvrType.UNKNOWN.value());
			// -1 matches the field default for "no channel map id".
			int userChannelMapId = preferences.getInt(PREFERENCES_USER_CHANNEL_MAP_ID, -1);
			
			// If a previous session exists
			if (token != null && expiration != 0) {
				AccessToken accessToken = new AccessToken();
				accessToken.token 		= token;
				accessToken.expiration	= expiration;					
				// An expired session is not restored
				if (!accessToken.isExpired()) {
					if (sessionListener != null) {
						// The listener may be null. The stored configuration is not read back; the
						// caller's configuration is used.
						session = new GVPSession(context, configuration, sessionListener);
					} else {
						session = new GVPSession(context, configuration);
					}
					session.setAccessToken(accessToken);
					session.setPVRServiceName(pvrServiceName);
					session.setUserChannelMapId(userChannelMapId);
				}	
			}
		}		
		return session;
	}
		
	/**
	 * Remove the current access token and PVR server name as the current session is not valid
	 */
	final void removeSession() {
		// Get the preferences for files
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		// Clear all the stored session data
		preferences.edit().clear().commit();
	}
	
	/**
	 * Close this session
	 * 
	 */
	protected void close() {
		// Only stored data and the watched cache are cleared. The in-memory token and fields of
		// this object remain.
		removeSession();
		SimpleItem.clearWatchedCache();
	}
	
	/**
	 * Try to get the Identification of PVR service (if available) on GVP server
	 * 
	 */
	public void fetchUserServices() {
		// Creates a new Request
		GetUserServicesRequest getUserServicesRequest = new GetUserServicesRequest(this);
		
		// Performs an asynchronous execution of given request
		GVPClient.getSpiceManager().execute(getUserServicesRequest, getUserServicesRequest.getCacheKey(), DurationInMillis.ONE_WEEK,
			new GVPRequestListener<List<UserService>>() {

				/** {@inheritDoc} */
				@Override
				public final void onGvpRequestFailure(GVPClientException spiceException) {
					// A failure is treated as an empty list, so the stored PVR type stays
					// unchanged.
					onGvpRequestSuccess(new ArrayList<UserService>(0));
				}

				/** {@inheritDoc} */
				@Override
				public final void onGvpRequestSuccess(List<UserService> userServices) {
					// The first PVR service found wins and is saved at once. If no PVR service is
					// listed, nothing changes.
					for (UserService userService : userServices) {
						if (userService.isPVRService()) {
							GVPSession.this.setPVRServiceName(userService.serviceTypeName);							
							GVPSession.this.saveSession();
							break;
						}
					}
				}
			}
		);
	}
	
	/**
	 * Obtain the GVP Session Access Token
	 * 
	 * @return	token information (token, expiring date, ...)
	 */
	public AccessToken getAccessToken() {
		return mAccessToken;
	}

	/**
	 * Obtain the GVP Configuration
	 * 
	 * @return	configuration information (URLs, device data, ...)
	 */
	public GVPConfiguration getGvpConfiguration() {
		return mGvpConfiguration;
	}							
	
	/**
	 * Request the list of all the GVP Key Values
	 * 
	 */
	protected void getGvpKeyValues() {	
		if (mAccessToken != null) {		
			// Set the saved configuration settings to null
			getGvpConfiguration().setChannelMapSettings(null);
						
			// The GLOBAL component and CHANNELMAP group match the keyValues.global.channelMap read
			// by GetKeyValuesRequestListener.
			GetKeyValuesRequest getKeyValuesRequest = new GetKeyValuesRequest(this, KeyValuesComponent.GLOBAL, KeyValuesGroup.CHANNELMAP);
			
			// Performs an asynchronous execution of given KeyValuesRequest
			GVPClient.getSpiceManager().execute(getKeyValuesRequest, getKeyValuesRequest.getCacheKey(), DurationInMillis.ONE_HOUR, new GetKeyValuesRequestListener(this, this));
		} else {
			// Requires a session listener.
			mSessionListener.onSessionRequestFailure(new GVPClientException(mContext.getString(R.string.error_no_token)));
		}
	}
	
	/**
	 * Get the name of PVR server added to the first device
	 * 
	 * @return pvrServiceName	as declared on GVP
	 */
	public PvrType getPVRServiceName() {
		return mPvrServiceType; 
	}
	
	/**
	 * Get stored user channel map id
	 * 
	 * @return	channel map guid
	 */
	public int getUserChannelMapId() {
		return mUserChannelMapId;
	}
	
	/** 
	 * Is the PVR service enabled on the server
	 * 
	 * @return	true if PVR is enabled
	 */
	public boolean isPVREnabled() {
		// PVR is enabled when the service type is NPVR or RPVR
		return (mPvrServiceType.equals(PvrType.NPVR) || mPvrServiceType.equals(PvrType.RPVR));
	}
	
	/**
	 * Modifies a GVP trusted device notifying listeners
	 * 
	 * @param enabled	if we will enable or disable
	 */
	protected void modifyTrustedDevice(boolean enabled) {
		// Results go to the session's own listener.
		modifyTrustedDevice(enabled, mSessionListener);
	}
	
	/**
	 * Modifies a GVP trusted device notifying listeners
	 * 
	 * @param enabled	if we will enable or disable
	 * @param listener 	listener of session events
	 */
	protected void modifyTrustedDevice(boolean enabled, GVPSessionListener listener) {
		// The device id and description come from the configuration.
		modifyTrustedDevice(getGvpConfiguration().getDeviceId(), getGvpConfiguration().getDeviceDesc(), enabled, listener);
	}
	
	/**
	 * Modify a GVP user trusted device notifying listeners
	 * 
	 * @param deviceId		device identifier
	 * @param deviceDesc	device name as we want to register on GVP
	 * @param enable		if we will enable or disable
	 * @param listener		listener of session events
	 */
	private void modifyTrustedDevice(String deviceId, String deviceDesc, boolean enable, GVPSessionListener listener) {
		// The enable flag is passed to the listener too, because success is handled differently
		// for enabling and for disabling.
		ModifyTrustedDeviceRequest modifyTrustedDeviceRequest = new ModifyTrustedDeviceRequest(this, deviceId, deviceDesc, enable);
		
		// Perform the request
		GVPClient.getSpiceManager().execute(modifyTrustedDeviceRequest, new ModifyTrustedDeviceRequestListener(this, enable, listener));
	}
	
	/**
	 * Register a GVP user trusted device notifying listeners
	 */
	protected void registerTrustedDevice() {
		// Result handling, including the fallback on code 51, is in
		// RegisterTrustedDeviceRequestListener.
		registerTrustedDevice(getGvpConfiguration().getDeviceId(), getGvpConfiguration().getDeviceDesc());
	}
	
	/**
	 * Register a GVP user trusted device notifying listeners
	 * 
	 * @param deviceId		device identifier
	 * @param deviceDesc	device name as we want to register on GVP
	 */
	protected void registerTrustedDevice(String deviceId, String deviceDesc) {
		RegisterTrustedDeviceRequest registerTrustedDeviceRequest = new RegisterTrustedDeviceRequest(this, deviceId, deviceDesc);
		
		// Perform the request
		GVPClient.getSpiceManager().execute(registerTrustedDeviceRequest, new RegisterTrustedDeviceRequestListener(this, this));
	}   	    

	/**
	 * Renew the User token notifying listeners
	 * 
	 */
	public void renewToken() {
		// The new token is only stored. The listener hears only about failures whose code is not
		// -100000.
		RenewRequest renewRequest = new RenewRequest(this);
		
		//Performs an asynchronous execution of given request
		GVPClient.getSpiceManager().execute(renewRequest, new RenewRequestListener(this, this));
	}
	
	/** 
	 * Save the current session data to preferences file:
	 * - Configuration data
	 * - Access token and its expiration
	 * - PVR service type
	 * - User channel map id
	 */
	protected void saveSession() {
		// Nothing is written without a context.
		if (mAccessToken != null && mContext != null) {
			// Obtain the preferences for files
			SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);							
						
			// Save the session data:
			// - Configuration data
			// - Access token
			// - PVR server name (if server have PVR service enabled)
			SharedPreferences.Editor e = preferences.edit();
			e.putString(PREFERENCES_CONFIG, mGvpConfiguration.toString());
			e.putString(PREFERENCES_TOKEN, mAccessToken.token);
			e.putLong(PREFERENCES_EXPIRATION, mAccessToken.expiration);			
			e.putString(PREFERENCES_PVR_ENABLED, mPvrServiceType.value());
			e.putInt(PREFERENCES_USER_CHANNEL_MAP_ID, mUserChannelMapId);						
			// apply writes to disk asynchronously. The in-memory preferences change at once, so a
			// following getCachedSession sees the new values.
			e.apply();
		}
	}
	
	/**
	 * Sets last session Access token
	 * 
	 * @param token		access token information (token, expiring date, ...)
	 */
	public void setAccessToken(AccessToken token) {
		// A null token is ignored and the previous one is kept.
		if (token != null) {
			mAccessToken = token;
		}
	} 
	
	/**
	 * Set the name of PVR server added to this profile
	 * 
	 * @param pvrServiceName	as declared on GVP
	 */
	public void setPVRServiceName(String pvrServiceName) {
		mPvrServiceType = PvrType.fromString(pvrServiceName); 
	}
	
	/**
	 * Set the session listener to events
	 * 
	 * @param gvpSessionListener	listener to session change notificatons
	 */
	protected void setSessionListener(GVPSessionListener gvpSessionListener) {
		mSessionListener = gvpSessionListener;
	}
	
	/**
	 * Set the user channel map id
	 * 
	 * @param userChannelMapId user channel map id
	 */
	public void setUserChannelMapId(int userChannelMapId) {
		// -1 is the value used when no channel map id is known.
		mUserChannelMapId = userChannelMapId;		
	}
	
	/**
	 * Request the User Channel Map from GVP
	 * 
	 */
	final void getUserChannelMapFromGVP() {
		if (mAccessToken != null) {		
						
			GetUserChannelMapRequest getUserChannelMapRequest = new GetUserChannelMapRequest(this);
			
			// Performs an asynchronous execution of given request
			GVPClient.getSpiceManager().execute(getUserChannelMapRequest, getUserChannelMapRequest.getCacheKey(), DurationInMillis.ONE_HOUR, new GetUserChannelMapRequestListener(this, this));
		} else {
			// Requires a session listener.
			mSessionListener.onSessionRequestFailure(new GVPClientException(mContext.getString(R.string.error_no_token)));
		}		
	}

	/** 
	 * @return printable GVP session info (pvr, token)
	 */
	@Override
	public String toString() {
		return "[" + GVPSession.class.getSimpleName() + "] pvrService=" + mPvrServiceType + ", token=" + mAccessToken + " configuration=" + mGvpConfiguration + " " + super.toString();
	}
}
