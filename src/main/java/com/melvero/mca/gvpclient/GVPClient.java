package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;
import com.melvero.mca.gvpclient.request.authentication.LoginAnonymousRequest;
import com.melvero.mca.gvpclient.request.authentication.LoginTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.authentication.LoginUserPasswordRequest;
import com.melvero.mca.gvpclient.request.authentication.RecoverPasswordLinkRequest;
import com.melvero.mca.gvpclient.request.authentication.RecoverPasswordRequest;
import com.melvero.mca.gvpclient.request.configuration.GetInstanceSettingsRequest;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.time.GetTimeRequest;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.melvero.mca.gvpclient.util.Log;
import com.melvero.mca.gvpclient.util.ThumboxHelper;

import java.lang.ref.WeakReference;

import spice.startup.hook.StartupHook;


/**
 * This is the main class of the GVP framework, where the session can be found and the configuration is stored.
 */
public final class GVPClient
{
    static final String TAG = GVPClient.class.getSimpleName();
    /**
     * This is package-visible and read directly by the request listeners. It must be set before
     * any request in the flow is built.
     */
    static GVPConfiguration sGvpConfiguration = null;

    /**
     * This is the default returned by getCoreThreadCount until setCoreThreadCount changes it.
     */
    private static final int DEFAULT_ROBOSPICE_THREAD_COUNT = 4;

    private static GVPSession sGvpSession = null;

    //this is the SM that will be used for running all the info requests to the server
    private static SpiceManager sSpiceManager = null;

    //for EPG
    private static SpiceManager sOfflineSpiceManager = null;
    private static int sCoreThreadCount = DEFAULT_ROBOSPICE_THREAD_COUNT;

    //hidden on purpose... no one should create and object of this class.
    private GVPClient() { }

    // ----------------------------------------------------------------
    // CONFIGURATION
    // ----------------------------------------------------------------
    /**
     * Get the default general configuration used for requests data.
     * @param context This will be used to load the default values for initial "unknown" values required by the API request.
     * @return The general configuration that the GVP will use during the creation of each request, or null if none exists and no context is given.
     */
    private static GVPConfiguration getConfiguration(Context context) {

        // With no configuration and no context this returns null. Callers in this class pass a
        // non-null context.
        Log.d(TAG, "[getConfiguration]: sGvpConfiguration - " + sGvpConfiguration + " context - " + context);

        //if we don't have a valid session but we have a context, create a default configuration with this.
        if (sGvpConfiguration == null && context != null)
            {
            sGvpConfiguration = GVPConfiguration.getDefaultConfiguration(context);
        }

        //otherwise return the default configuration (the same if exists or the initial null)
        return sGvpConfiguration;
    }

    /**
     * Set the default general configuration used for requests data.
     * If not set, a default one will be created from the context when a session is requested.
     * @param gvpConfiguration A modified GVP configuration, used for each new request.
     */
    public static void setGVPConfiguration(GVPConfiguration gvpConfiguration) {
        sGvpConfiguration = gvpConfiguration;
    }

    // ----------------------------------------------------------------
    // GETTERS
    // ----------------------------------------------------------------
    /**
     * Get the Spice Manager used for the request execution.
     * @return the Spice Manager used by the API.
     */
    public static SpiceManager getSpiceManager() {
        return sSpiceManager;
    }

    /**
     * Get the Spice Manager used to execute online and offline managed requests.
     * @return the Offline Spice Manager used by the API.
     */
    public static SpiceManager getOfflineSpiceManager() {
        return sOfflineSpiceManager;
    }

    /**
     * Get the current active GVP session, if any
     * @return the active GVP Session if available, null if not.
     */
    public static GVPSession getStoredGVPSession() {
        return sGvpSession;
    }

    /**
     * Get the number of core threads
     * @return the number of core threads
     */
    public static int getCoreThreadCount() {
        return sCoreThreadCount;
    }

    // ----------------------------------------------------------------
    // SETTERS
    // ----------------------------------------------------------------
    /**
     * User-specified spice manager, used to override the default one.
     * At setting, if the offline spice manager is not set, the sSpiceManager also overrides it.
     * @param spiceManager the new spice manager.
     */
    public static void setSpiceManager(SpiceManager spiceManager) {
        sSpiceManager = spiceManager;

        // An offline manager that was never set falls back to the same instance. A later
        // setOfflineSpiceManager can still split them.
        if (null == sOfflineSpiceManager) {
            sOfflineSpiceManager = sSpiceManager;
        }
    }

    /**
     * User-specified offline spice manager, used to override the default one.
     * It can be null at startup, as the Spice Manager will be used by default.
     * @param offlineSpiceManager the new offline spice manager.
     */
    public static void setOfflineSpiceManager(SpiceManager offlineSpiceManager) {
        sOfflineSpiceManager = offlineSpiceManager;
    }


    /**
     * Updates the value for core thread count manually
     * @param coreThreadCount the new number of core threads
     */
    public static void setCoreThreadCount(int coreThreadCount) {
        sCoreThreadCount = coreThreadCount;
    }

    // ----------------------------------------------------------------
    // PRIVATE / PROTECTED METHODS
    // ----------------------------------------------------------------
    /**
     * Sends the request to synchronize the local device time with the time on the server side.
     * @param listener The listener to be notified of the request result.
     */
    protected static void syncTimeWithServer(GVPClientListener listener) {
        GetTimeRequest getTimeRequest = new GetTimeRequest(sGvpConfiguration);

        getSpiceManager().execute(getTimeRequest, new GetTimeRequestListener(listener));

    }

    /**
     * Sends the request to get the instance settings from the server side.
     * @param listener The listener to be notified of the settings result.
     */
    protected static void getGvpInstanceSettings(GVPSession session, GVPClientListener listener, boolean getInstaceParameters) {
        GetInstanceSettingsRequest isRequest = new GetInstanceSettingsRequest(GVPClient.sGvpConfiguration);

        //the instance settings are cached for one minute
        getSpiceManager().execute(isRequest, isRequest.getCacheKey(), DurationInMillis.ONE_MINUTE, new GVPClient().new GetInstanceSettingsRequestListener(session, listener, getInstaceParameters));
    }

    /**
     * Sends the request to sign into GVP as an Anonymous user.
     * @param listener The listener to be notified of the request result.
     */

    protected static void signInAsAnonymous(Context context, GVPClientListener listener) {
        GVPRequest<AccessToken> loginAnonymousRequest = new LoginAnonymousRequest(GVPClient.sGvpConfiguration);

        // Inner listeners need an enclosing GVPClient instance, which is why a throwaway one is
        // created with the private constructor.
        getSpiceManager().execute(loginAnonymousRequest, new GVPClient().new LoginRequestListener(context, listener));
    }

    protected static void signInAsTrustedDevice(String pin, Context context, GVPClientListener listener) {
        GVPRequest<AccessToken> trustedDeviceRequest = new LoginTrustedDeviceRequest(GVPClient.sGvpConfiguration);
        getSpiceManager().execute(trustedDeviceRequest, new GVPClient().new LoginRequestListener(context, listener));
    }

    /**
     * Sends the request to sign into GVP as a Trusted Device.
     * @param context  The context used for filling the missing initial parameters and save the session if needed. Should be valid and non-null.
     * @param listener The listener to be notified of the request result.
     */
    protected static void signInAsTrustedDevice(Context context, GVPClientListener listener) {
        GVPRequest<AccessToken> trustedDeviceRequest = new LoginTrustedDeviceRequest(GVPClient.sGvpConfiguration);
        getSpiceManager().execute(trustedDeviceRequest, new GVPClient().new LoginRequestListener(context, listener));
    }

    /**
     * Sends the request to login the current user using a username and password.
     * @param context  The context used for filling the missing initial parameters and save the session if needed. Should be valid and non-null.
     * @param listener The listener to be notified of the request result.
     * @param username The user name of the user who owns the password and is trying to login.
     * @param password The password to be used for the login.
     */
    protected static void signInAsUser(Context context, GVPClientListener listener, String username, String password) {
        GVPRequest<AccessToken> loginUserPasswordRequest = new LoginUserPasswordRequest(sGvpConfiguration, username, password);
        getSpiceManager().execute(loginUserPasswordRequest, new GVPClient().new LoginUserPasswordRequestListener(context, listener));
    }

    /**
     * Sends the request to recover the password of an existing user.
     * @param request The request of password recovering for the user.
     * @param listener The listener to be notified when the password is recovered.
     */
    protected static void recoverPassword(GVPRequest<Boolean> request, GVPClientListener listener) {
        getSpiceManager().execute(request, new GVPClient().new RecoverPasswordRequestListener(listener));
    }

    /**
     * Starts a new session: syncs the time with the server, then gets the instance settings and signs in.
     * @param context  The context used for the sign in.
     * @param listener The listener to be notified of the session result.
     * @param requestType The way to sign in.
     * @param username The user name, if signing in as user.
     * @param password The password, if signing in as user.
     */
    protected static void getNewSession(Context context, GVPSessionListener listener, SessionMethod requestType, String username, String password) {
        // The whole new-session flow hangs off this listener, and the time sync is its first step.
        syncTimeWithServer(new GVPClient().new GVPClientListener(context, listener, requestType, username, password));
    }

    // ----------------------------------------------------------------
    // PUBLIC METHODS
    // ----------------------------------------------------------------

    /**
     * Makes a request of a GVP session. The GVP session will contain the current instance settings and the GVP Configuration (some of which are
     * needed by all API calls). The session contains the AccessToken needed in some requests to get access
     */
    private static synchronized void getGVPSession(Context context, GVPSessionListener listener, SessionMethod requestType, String username, String password) {

        //Sanity check
        if (context == null || getSpiceManager() == null) {
            //what... we lost the context???
            if (listener != null) {
                listener.onSessionRequestFailure(new GVPClientException("Internal exception"));
            }
            return;
        }

        // The configuration is created lazily from the context on first use, and a configuration
        // set through setGVPConfiguration is kept.
        if (sGvpConfiguration == null) {
            //initialize the GVP Configuration using the supplied context
            sGvpConfiguration = getConfiguration(context);
        }

        //=========================================================================================================
        //we are going to return a cached session
        //=========================================================================================================
        if (username == null) {
            //if we have a session in memory and it hasn't expired return THE SESSION
            if (sGvpSession != null && sGvpSession.getAccessToken() != null && !sGvpSession.getAccessToken().isExpired()) {
                listener.onSessionRequestSuccess(sGvpSession);
                return;
            }

            //if we have a session in memory saved to disk, load from disk
            GVPSession restoredSession = GVPSession.getCachedSession(context, sGvpConfiguration, listener);

            if (restoredSession != null) {
                Log.d(TAG, "[getGVPSession] Return cached session!" + "\n" + restoredSession);
                // A cached session skips time sync, login and the trusted-device step. It only
                // refreshes the instance settings and key values before it is returned.
                GVPClientListener gvpListener = new GVPClient().new GVPClientListener(context, listener, SessionMethod.GET_CACHED_SESSION,
                        null, null);

                // Results the restored session reports go to gvpListener, which starts in
                // GET_CACHED_SESSION.
                restoredSession.setSessionListener(gvpListener);

                //update the instance settings first, then return the session.
                getGvpInstanceSettings(restoredSession, gvpListener, true);
                return;
            }
        }

        //=========================================================================================================
        //we are going to get a new session
        //=========================================================================================================

        //so, there was no cached session... well, we are going to set the thing up
        getNewSession(context, listener, requestType, username, password);
    }

    /**
     * Makes a request of a GVP session using user & password login. The GVP session will contain the current instance settings and the GVP Configuration
     * (some of which are needed by all API calls). The session contains the AccessToken needed in some requests to get access
     */
    public static synchronized void getGVPSession(Context context, GVPSessionListener listener, String username, String password) {
        getGVPSession(context, listener, SessionMethod.SIGN_IN_AS_USER, username, password);
    }

    /**
     * Makes a request of a GVP session using a default registered device. The GVP session will contain the current instance settings and the GVP Configuration
     * (some of which are needed by all API calls). The session contains the AccessToken needed in some requests to get access
     */
    public static void getGVPSession(Context context, GVPSessionListener listener) {
        getGVPSession(context, listener, SessionMethod.SIGN_IN_TRUSTED_DEVICE, null, null);
    }

    /**
     * Makes a request of a GVP session using a anonymous login. The GVP session will contain the current instance settings and the GVP Configuration
     * (some of which are needed by all API calls). The session contains the AccessToken needed in some requests to get access
     */
    public static synchronized void getAnonymousGVPSession(Context context, GVPSessionListener listener) {
        getGVPSession(context, listener, SessionMethod.SIGN_IN_AS_ANONYMOUS, null, null);
    }

    /**
     * Logout the given session: the trusted device is unregistered, the session data cleaned and the session closed.
     * The success callback of the listener (if any) is called right away.
     */
    static void logoutSession(GVPSession gvpSession, final GVPSessionListener listener) {
        if (gvpSession != null) {
            // The trusted device is unregistered asynchronously, and the caches are cleared on
            // success and on failure alike. The session is closed and the listener notified
            // without waiting for that call.
            gvpSession.modifyTrustedDevice(false,new GVPSessionListener() {

                @Override
                public void onSessionRequestSuccess(GVPSession session) {
                    cleanSessionData();
                }

                @Override
                public void onSessionRequestFailure(GVPClientException exception) {
                    cleanSessionData();
                }
            });
            gvpSession.close();
        }

        // The listener gets the session that was just closed, or null when there was none.
        if (listener != null) {
            listener.onSessionRequestSuccess(gvpSession);
        }
    }

    /**
     * Logout the current session and remove it.
     * The success callback of the listener (if any) is called right away.
     */
    public static void logoutSession(GVPSessionListener listener) {
        // The stored session is closed before the field is cleared, so a later getGVPSession
        // cannot hand it back.
        logoutSession(sGvpSession, listener);
        sGvpSession = null;
    }

    /**
     * Recover the password of a user. If the request fails the error callback of the listener (if any) will be called,
     * if it is successful, the success callback will be called.
     * @param isByLink indicates whether the recover password will be send by direct link to email or a new password will be send to the email.
     */

    public static synchronized void recoverPassword(Context context, GVPSessionListener listener, String username, boolean isByLink) {
        //Sanity check
        if (context == null) {
            if (null != listener) {
                // A missing context fails before any configuration or request is created.
                listener.onSessionRequestFailure(new GVPClientException("", GVPClientException.INVALID_PARAMETER_EXCEPTION));
            }
            return;
        }

        if (sGvpConfiguration == null) {
            //initialize the GVP Configuration using the supplied context
            sGvpConfiguration = getConfiguration(context);
        }

        GVPRequest<Boolean> recoverPassword;
        // The choice only selects the request type. Both report through the same recovery listener
        // state.
        if (isByLink) {
            recoverPassword = new RecoverPasswordLinkRequest(sGvpConfiguration, username);

        } else {
            recoverPassword = new RecoverPasswordRequest(sGvpConfiguration, username);
        }
        recoverPassword(recoverPassword, new GVPClient().new GVPClientListener(listener, SessionMethod.RECOVER_PASSWORD, username));
    }

    /**
     * Clean the session caches, the EPG data and the cookies. (note: this does not logout the trusted device)
     */
    static void cleanSessionData() {
        cleanEPGData();
        // This needs a non-null spice manager, so the client must still be running when session
        // data is cleaned.
        getSpiceManager().removeAllDataFromCache();
        GVPSpiceService.cleanCookies();
    }

    /**
     * Clean the EPG data (Schedules and Local Channels)
     */
    private static void cleanEPGData() {
        EPGManager epgManager = EPGManager.getInstance();

        // EPGManager.getInstance() may return null, and EPG cleanup is then skipped.
        if (null != epgManager) {
            epgManager.stopEPGSync();
            epgManager.cleanEPG();
            epgManager.cleanPersonalLiveChannels();
        }
    }

    /**
     * Update the current GVP session override it.
     */
    public static void updateGVPSession(GVPSession newSession) {
        // Passing the current session again does nothing. Otherwise the previous one is closed
        // only after the field points to the new one.
        if (newSession != sGvpSession) {
            GVPSession oldSession = sGvpSession;
            sGvpSession = newSession;
            if (null != oldSession) {
                oldSession.close();
            }
        }
    }

    // ----------------------------------------------------------------
    // CLIENT'S STATES
    // ----------------------------------------------------------------

    /**
     * @return the status of the client
     */
    public static boolean isClientUpAndRunning() {
        // This reports only that a manager exists, not that it has been started.
        return sSpiceManager != null;
    }

    /**
     * @return the status of the client and associated session
     */
    public static boolean isClientAndSessionUpAndRunning() {
        return sSpiceManager != null
                && sGvpSession != null;
    }

    //--------------------------------------------------------------------
    // INTERNAL LISTENERS
    //--------------------------------------------------------------------

    /**
     * Spice manager used by the client.
     */
    class GVPSpiceManager extends SpiceManager {
        public GVPSpiceManager(Class spiceServiceClass) {
            super(spiceServiceClass);

            //run the start-up hook on each spice manager creation
            StartupHook.getInstance().run();

        }
    }

    /**
     * Internal session retrieval logics.
     */
    public class GVPClientListener implements GVPSessionListener {
        /**
         * The caller's listener is held weakly. If the caller keeps no other reference, it can be
         * collected and the result is dropped without notice.
         */
        private final WeakReference<GVPSessionListener> mWeakSessionListener;
        private WeakReference<GVPSession> mWeakSession;
        private SessionMethod mInternalSessionMethod;
        private final SessionMethod mUserSessionMethod;
        private final String mUsername;
        private String mPassword;
        private Context mContext;

        /**
         * Creator for the class.
         * @param password - not null only when logging in using a password
         */
        public GVPClientListener(Context context, GVPSessionListener gvpLoginClientListener,
                SessionMethod userSessionMethod, String username, String password) {
            mWeakSessionListener = new WeakReference<GVPSessionListener>(gvpLoginClientListener);
            mWeakSession = new WeakReference<GVPSession>(null);
            mUserSessionMethod = userSessionMethod;
            mContext = context;

            // Cached sessions start past the sign-in steps. Every other method begins with the
            // time sync.
            if (mUserSessionMethod == SessionMethod.GET_CACHED_SESSION) {
                mInternalSessionMethod = SessionMethod.GET_CACHED_SESSION;
            } else {
                mInternalSessionMethod = SessionMethod.SYNC_TIME_WITH_SERVER;
            }
            mUsername = username;
            mPassword = password;
        }

        /**
         * Creator for the class, used for the password recovery.
         */
        public GVPClientListener(GVPSessionListener gvpLoginClientListener,
                SessionMethod userSessionMethod, String username) {
            mWeakSessionListener = new WeakReference<GVPSessionListener>(gvpLoginClientListener);
            mWeakSession = new WeakReference<GVPSession>(null);
            mInternalSessionMethod = SessionMethod.RECOVER_PASSWORD;
            mUserSessionMethod = userSessionMethod;
            mUsername = username;
        }

        /**
         * Partial state is torn down before the caller hears of the failure. The null listener
         * keeps logoutSession from reporting a success for this teardown.
         */
        @Override
        public void onSessionRequestFailure(GVPClientException exception) {
            //cleanup before deliver the result to the caller.
            logoutSession(mWeakSession.get(), null);
            if (mWeakSessionListener.get() != null) {
                mWeakSessionListener.get().onSessionRequestFailure(exception);
            }
        }

        @Override
        public void onSessionRequestSuccess(GVPSession session) {
            // The session is kept weakly before the switch so a later failure can log it out. On
            // the time-sync and instance-settings steps it is null.
            mWeakSession.clear();
            mWeakSession = new WeakReference<GVPSession>(session);

            final String s = "[GVPClientListener.onSessionRequestSuccess] " + mInternalSessionMethod + " ";

            // Each callback moves this listener one step: time sync, instance settings, the chosen
            // sign-in, key values, then the caller is told. The new state is set before each
            // request is sent, so the next callback lands on the following case.
            switch (mInternalSessionMethod) {
            case SYNC_TIME_WITH_SERVER:
                Log.d(TAG, s + "sync'd with server... lets get the IS...");
                mInternalSessionMethod = SessionMethod.GET_INSTANCE_SETTINGS;
                getGvpInstanceSettings(null, this, false);
                break;

            case GET_INSTANCE_SETTINGS:
                Log.d(TAG, s + "got the IS ... lets login...");
                mInternalSessionMethod = mUserSessionMethod;
                switch (mUserSessionMethod) {
                case SIGN_IN_AS_USER:
                    signInAsUser(mContext, this, mUsername, mPassword);
                    break;
                case SIGN_IN_AS_ANONYMOUS:
                    signInAsAnonymous(mContext, this);
                    break;
                case SIGN_IN_TRUSTED_DEVICE:
                    signInAsTrustedDevice(mContext, this);
                    break;
                }
                break;
            // Success carries a null session because recovery yields no login.
            case RECOVER_PASSWORD:
                //does not need to login or get session, the link or password has been sent to the email successfully.
                Log.d(TAG, s + "Password recovered...");
                GVPSessionListener recoverListener = mWeakSessionListener.get();
                if (recoverListener != null) {
                    recoverListener.onSessionRequestSuccess(null);
                }
                break;
            // The three sign-in cases are reached only after GET_INSTANCE_SETTINGS copies the
            // user's method into the internal state.
            case SIGN_IN_AS_USER:
            case SIGN_IN_AS_ANONYMOUS:
            case SIGN_IN_TRUSTED_DEVICE:
                Log.d(TAG, s + "logged in... get the parameters...");
                // With a null session the flow stops here and no callback reaches the caller.
                if (session != null) {
                    mInternalSessionMethod = SessionMethod.GET_INSTANCE_PARAMETERS;

                    //replace the session listener and request the key values.
                    session.setSessionListener(this);
                    session.getGvpKeyValues();
                }
                break;

            // Only from here is the session published as the client's session. Earlier steps keep
            // it local.
            case GET_INSTANCE_PARAMETERS:
                Log.d(TAG, s + "instance params... get the user services...");
                updateGVPSession(session);
                session.fetchUserServices();

                //the password is no longer needed once logged in.
                mPassword = null;
                Log.d(TAG, s + "logged in!!!, returning the session...");
                if (mWeakSessionListener.get() != null) {
                    mWeakSessionListener.get().onSessionRequestSuccess(session);
                }
                break;
            case GET_CACHED_SESSION:
                updateGVPSession(session);
                Log.d(TAG, s + "returning the cached session..." + session);
                if (mWeakSessionListener.get() != null) {
                    mWeakSessionListener.get().onSessionRequestSuccess(session);
                }
                break;
            default:
                Log.d(TAG, s + "invalid internal state " + mInternalSessionMethod);
                //??? should not happen
                break;
            }
        }
    }

    /**
     * The int values run from -1 to 7. UNKNOWN is never assigned in this class.
     */
    enum SessionMethod {
        UNKNOWN(-1),
        SYNC_TIME_WITH_SERVER(0),
        GET_INSTANCE_SETTINGS(1),
        GET_INSTANCE_PARAMETERS(2),
        SIGN_IN_AS_USER(3),
        SIGN_IN_AS_ANONYMOUS(4),
        SIGN_IN_TRUSTED_DEVICE(5),
        GET_CACHED_SESSION(6),
        RECOVER_PASSWORD(7);


        private final int value;

        private SessionMethod(int value) {
            this.value = value;
        }

        /**
         * Value of any given status
         * @return int
         */
        public final int getValue() {
            return this.value;
        }
    }

    //--------------------------------------------------------------------
    // REQUEST LISTENERS
    //--------------------------------------------------------------------

    /**
     * Small class to support getting the time
     */
    final static class GetTimeRequestListener extends GVPRequestListener<Long>
    {
        private GVPClientListener mGvpClientListener;

        public GetTimeRequestListener(GVPClientListener gvpLoginClientListener) {
            mGvpClientListener = gvpLoginClientListener;
        }


        @Override
        public final void onGvpRequestSuccess(Long timestamp) {
            //update time accordingly
            GVPConfiguration.resetTimestampOffset(timestamp);

            mGvpClientListener.onSessionRequestSuccess(null);
        }

        /**
         * A failed time request never stops the session setup. It goes on as if the server had
         * returned the device's own time.
         */
        @Override
        public final void onGvpRequestFailure(GVPClientException exception) {
            //if failure continue with the local time
            Log.w(TAG, "[GetTimeRequestListener.onGvpRequestFailure] gettime failed, lets continue with current system time...??");
            // Timestamps are in seconds, hence the division. For example, 1500000000000 ms becomes
            // 1500000000.
            onGvpRequestSuccess(System.currentTimeMillis()/1000);
        }

    }

    public final class GetInstanceSettingsRequestListener extends GVPRequestListener<InstanceSettings>
    {
        private final GVPClientListener mGvpClientListener;
        private final GVPSession mSession;
        private final boolean mGetInstanceParameters;

        public GetInstanceSettingsRequestListener(GVPSession session, GVPClientListener gvpLoginClientListener, boolean getInstanceParameters) {
            mGvpClientListener = gvpLoginClientListener;
            mGetInstanceParameters = getInstanceParameters;
            mSession = session;
        }


        @Override
        public final void onGvpRequestSuccess(InstanceSettings instanceSettings)
        {
            // The shared configuration must already exist here. Every request in the flow is built
            // from it, and it gains the settings before the next step runs.
            sGvpConfiguration.setInstanceSettings(instanceSettings);
            ThumboxHelper.setBaseImageUrl(instanceSettings.thumbBoxUrl);
            // There are three outcomes. A restored session fetches its key values, a given session
            // without that flag is returned as is, and with no session the new-login flow moves on
            // with null.
            if (mSession != null) {
                //if this session has been recovered from a cache, it we would like to load the parameters.
                if (mGetInstanceParameters) {
                    mSession.getGvpKeyValues();
                } else  {
                    mGvpClientListener.onSessionRequestSuccess(mSession);
                }
            } else  {
                mGvpClientListener.onSessionRequestSuccess(null);
            }
        }

        @Override
        public final void onGvpRequestFailure(GVPClientException exception) {
            mGvpClientListener.onSessionRequestFailure(exception);
        }


    }

    /**
     * Response for the login all the users using what credentials they have.
     */
    class LoginRequestListener extends GVPRequestListener<AccessToken>
    {
        protected final GVPClientListener mGvpClientListener;
        protected final Context mContext;

        public LoginRequestListener(Context context, GVPClientListener gvpClientListener) {
            mGvpClientListener = gvpClientListener;
            mContext = context;
        }

        @Override
        public void onGvpRequestSuccess(AccessToken accessToken) {
            // Each successful login builds a fresh session on the shared configuration and saves
            // it before the flow continues.
            GVPSession gvpSession = new GVPSession(mContext, sGvpConfiguration);
            gvpSession.setAccessToken(accessToken);

            gvpSession.saveSession();

            mGvpClientListener.onSessionRequestSuccess(gvpSession);
        }

        @Override
        public void onGvpRequestFailure(GVPClientException exception) {
            mGvpClientListener.onSessionRequestFailure(exception);
        }
    }

    /**
     * Response for the login with the user who has his own user in the server
     */
    final class LoginUserPasswordRequestListener extends LoginRequestListener
    {
        public LoginUserPasswordRequestListener(Context context, GVPClientListener gvpClientListener) {
            super(context, gvpClientListener);
        }

        /**
         * This does not notify mGvpClientListener itself. It makes that listener the session's
         * listener before registering the trusted device, so the state machine moves on when the
         * session reports back.
         */
        @Override
        public final void onGvpRequestSuccess(AccessToken accessToken) {

            //update context information client-side (tokens, profile data and such)
            GVPSession gvpSession = new GVPSession(mContext, sGvpConfiguration);
            gvpSession.setSessionListener(mGvpClientListener);
            gvpSession.setAccessToken(accessToken);
            gvpSession.saveSession();
            Log.d(TAG, "\n registering the trusted device!!!" + "\n");
            gvpSession.registerTrustedDevice();
        }
    }

    /**
     * Listener for the recover password request
     */
    final class RecoverPasswordRequestListener extends GVPRequestListener<Boolean>
    {
        private final GVPClientListener mGvpClientListener;

        public RecoverPasswordRequestListener(GVPClientListener gvpClientListener) {
            mGvpClientListener = gvpClientListener;
        }

        /**
         * A false result is reported as a failure carrying the request's status message.
         */
        @Override
        public final void onGvpRequestSuccess(final Boolean ok) {
            if (ok) {
                mGvpClientListener.onSessionRequestSuccess(null);

            } else {
                mGvpClientListener.onSessionRequestFailure(new GVPClientException(mStatusMessage));
            }
        }

        @Override
        public final void onGvpRequestFailure(GVPClientException exception) {
            mGvpClientListener.onSessionRequestFailure(exception);
        }
    }

    /**
     * Runs the runnable as an offline managed request through the offline spice manager.
     * @param runnable the runnable to be used on execution of the request
     * @param listener the listener to return the result of the run
     */
    public static void executeOffline(final Runnable runnable, final RequestListener<Boolean> listener) {

        //build a new GVP request
        SpiceRequest<Boolean> gvpOfflineRequest = new SpiceRequest<Boolean>(Boolean.class) {

            // The runnable runs inside the request's loading step on the offline manager. The
            // Boolean just signals that it completed.
            @Override
            public Boolean loadDataFromNetwork() {
                //the runnable returns no result, so the request just returns true once it has run.
                runnable.run();
                return true;
            }
        };

        //wrap the request with an offline managed request
        OfflineSpiceRequest<Boolean> offlineSpiceRequest = new OfflineSpiceRequest<Boolean>(gvpOfflineRequest);
        // The offline manager must have been started or set first.
        getOfflineSpiceManager().execute(offlineSpiceRequest, listener);
    }

    /**
     * Starts the spice managers with the default GVPSpiceService.
     */
    public static void startSpiceManager(Context context) {
        startSpiceManager(context, GVPSpiceService.class);
    }

    /**
     * start the service that will run the requests
     */
    public static void startSpiceManager(Context context, Class<? extends SpiceService> spiceServiceClass) {

        // An existing manager, including one set through setSpiceManager, is reused. With a null
        // context it is created but not started.
        if (null == sSpiceManager) {
            Log.w(TAG, "[startSpiceService] Creating the SpiceManager...");
            sSpiceManager = new GVPClient().new GVPSpiceManager(spiceServiceClass);
        }

        if (!sSpiceManager.isStarted() && null != context) {
            sSpiceManager.start(context);
        }

        startOfflineSpiceManager(context);
    }

    /**
     * stop the service that will run the requests
     */
    public static void stopSpiceManager() {
        // Both managers are dropped even when they are the same instance. The isStarted check
        // keeps shouldStop from running on a manager that is not started.
        if (null != sSpiceManager && sSpiceManager.isStarted()) {
            sSpiceManager.shouldStop();
        }

        sSpiceManager = null;

        if (null != sOfflineSpiceManager && sOfflineSpiceManager.isStarted()) {
            sOfflineSpiceManager.shouldStop();
        }

        sOfflineSpiceManager = null;
    }

    /**
     * start the service that will run the offline requests
     */
    private static void startOfflineSpiceManager(Context context) {

        // Context is dereferenced here whenever no offline manager exists yet, so it must be
        // non-null on that first start.
        if (null == sOfflineSpiceManager) {
            //If the Offline Service is provided...
            PackageManager packageManager = context.getPackageManager();
            Intent offlineSpiceIntent = new Intent(context, GVPOfflineSpiceService.class);

            // The dedicated offline service is used only when the app's manifest resolves an
            // intent for GVPOfflineSpiceService. Otherwise both managers are one and the same.
            if (!packageManager.queryIntentServices(offlineSpiceIntent, 0).isEmpty()) {
                //then use it...
                sOfflineSpiceManager = new GVPClient().new GVPSpiceManager(GVPOfflineSpiceService.class);

                //and if not...
            } else {
                //use the regular, online SpiceManager.
                sOfflineSpiceManager = sSpiceManager;
            }
        }

        if (!sOfflineSpiceManager.isStarted() && null != context) {
            sOfflineSpiceManager.start(context);
        }
    }
}
