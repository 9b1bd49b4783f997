/*
 * Base class for the client's GVP service requests, executed by RoboSpice through OkHttp.
 * Subclasses set mService, mMethod, mQueryStringParams and mHttpMethod, and supply getType.
 * loadDataFromNetwork calls prepareRequest, which builds the endpoint URL from the configured API
 * URL, adds the access token and signs the parameters through OAuthUtil. It then calls
 * performRequest, which runs the call on a clone of the OkHttp client with the static timeouts,
 * and parseJsonDocument, which turns the body into a GVPResponse. Cache keys are built from the
 * same URL, parameters and token, then hashed, and the timeouts are shared by every instance.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.util.StringUtils;
import com.octo.android.robospice.request.okhttp.OkHttpSpiceRequest;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.oauth.OAuthUtil;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.util.CryptHelper;
import com.melvero.mca.gvpclient.util.Log;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Parent class of every GVP service request.<br>
 * Every request has a mService and a mMethod [see SERVICE_* and METHOD_*]<br>
 * This class provides common services like :<br>
 * <ul>
 * <li>Parsing content in JSON format, see implementation subclasses</li>
 * <li>Resulting type management</li>
 * </ul>
 */
public abstract class GVPRequest<R> extends OkHttpSpiceRequest<GVPResponse<R>> {

    /**
     * Log tag used when loadDataFromNetwork logs an unexpected exception.
     */
    private static final String				TAG								= "GVPRequest<R>";

    /**
     * Values for mHttpMethod; prepareRequest builds a POST only when mHttpMethod is set to
     * HTTP_METHOD_POST, and a GET for any other value.
     */
    public static final String				HTTP_METHOD_GET					= "GET";
    public static final String				HTTP_METHOD_POST				= "POST";

    /**
     * @see GetLiveSchedulesByIdRequest
     */
    public static final String				FILTER_BY_CHANNEL_MAP			= "filterChannelMap";
    /**
     * Query parameter name, kept public unlike the protected parameter names below.
     */
    public static final String				CHANNEL_MAP_ID					= "channelMapId";

    /**
     * Default connect timeout, in milliseconds.
     */
    public static final int					CONNECT_TIMEOUT					= 15000;

    /**
     * Default read timeout, in milliseconds.
     */
    public static final int					READ_TIMEOUT					= 20000;

    /**
     * Fast retry delay (500ms)
     */
    protected static final long				FAST_RETRY_DELAY				= 500;
    /**
     * Maximum of allowed retries
     */
    protected static final int				FOREVER_RETRY_COUNT				= 10;

    /**
     * Static, so setTimeouts changes the timeouts of every request built afterwards, not just one
     * instance; toString and performRequest read these through getConnectTimeout and
     * getReadTimeout.
     */
    protected static int					sConnectTimeout					= CONNECT_TIMEOUT;
    protected static int					sReadTimeout					= READ_TIMEOUT;

    /**
     * Needed by prepareRequest for the API URL, consumer key and secret; stays null with the
     * no-argument constructor.
     */
    protected GVPConfiguration				mGvpConfig;
    /**
     * Set only by the session constructor; mToken is taken from it once, at construction.
     */
    protected GVPSession					mSession;
    /**
     * Access token string; when non-null it is added as the "token" parameter in prepareRequest
     * and as a "token=" entry in the cache key.
     */
    protected String						mToken							= null;
    protected String						mService;
    protected String						mMethod;
    /**
     * Only read in this class, by getCacheKey and the prepare methods' messages.
     */
    protected String						mCacheKey;
    /**
     * Ordered list of request parameters; duplicate names are kept, and the order affects both the
     * signed query string and the cache key.
     */
    protected List<NameValuePair>			mQueryStringParams;
    /**
     * GET unless a subclass changes it before prepareRequest runs.
     */
    protected String						mHttpMethod						= HTTP_METHOD_GET;

    /**
     * AuthenticationService.svc/ methods
     */
    protected static final String			SERVICE_AUTHENTICATION			= "AuthenticationService.svc/";
    /**
     * Service and method strings are joined to the API URL as apiUrl + service + method, so
     * SERVICE_TIME with METHOD_GET_TIME gives "<apiUrl>TimeService.svc/GetTime"; each service
     * string ends with the slash that separates it from the method.
     */
    protected static final String			METHOD_GET_KEY_VALUES			= "GetKeyValues";
    protected static final String			METHOD_TAG_PRODUCT				= "TagProduct";
    protected static final String			METHOD_SET_LAST_VIEWED_LIVE_CHANNEL	= "SetLastViewedLiveChannel";

    /**
     * ChannelService.svc/ methods
     */
    protected static final String			SERVICE_CHANNEL					= "ChannelService.svc/";
    protected static final String			METHOD_GET_ALL_CHANNELS			= "GetAllChannels";
    protected static final String			METHOD_GET_ALL_LIVE_CHANNELS	= "GetAllLiveChannels";
    protected static final String			METHOD_GET_ACTIVE_LIVE_CHANNELS	= "GetActiveLiveChannels";
    protected static final String			METHOD_GET_PERSONAL_LIVE_CHANNELS	= "GetPersonalLiveChannels";

    protected static final String			METHOD_GET_USER_CHANNEL_MAP		= "GetUserChannelMap";

    /**
     * ConfigurationService.svc/ methods
     */
    protected static final String			SERVICE_CONFIGURATION			= "ConfigurationService.svc/";
    protected static final String			METHOD_GET_INSTANCE_SETTINGS	= "GetInstanceSettings";

    /**
     * EPGService.svc/ methods
     */
    protected static final String			SERVICE_EPG						= "EpgService.svc/";
    protected static final String			METHOD_GET_ROOT_RECOMMENDATIONS_BY_VIEW	= "GetRootRecommendationsByView";
    protected static final String			METHOD_GET_LIVE_PROGRAM_SCHEDULES	= "GetLiveProgramSchedules";
    protected static final String			METHOD_GET_DETAILED_LIVE_CHANNEL_SCHEDULES	= "GetDetailedLiveChannelsSchedules";
    protected static final String			METHOD_GET_LIVE_SCHEDULES_BY_ID	= "GetLiveSchedulesById";
    protected static final String			METHOD_GET_LIVE_CHANNEL			= "GetLiveChannel";
    protected static final String			METHOD_GET_EPG_VERSION	= "GetEpgVersion";

    /**
     * EventService.svc/ methods
     */
    protected static final String			SERVICE_EVENT						= "EventService.svc/";
    protected static final String			METHOD_ADD_EVENT_BATCH				= "AddEventBatch";
    protected static final String			EVENT_DATA							= "eventData";

    /**
     * MovieService.svc/ methods
     */
    protected static final String			SERVICE_MOVIE						= "MovieService.svc/";
    protected static final String			METHOD_GET_MOVIE					= "GetMovie";
    protected static final String			METHOD_GET_MOVIE_RESUME_DATA		= "GetMovieResumeData";
    protected static final String			METHOD_SET_MOVIE_RESUME_DATA		= "SetMovieResumeData";

    /**
     * NetworkPvrService.svc/ methods
     */
    protected static final String			SERVICE_NETWORK_PVR				= "NetworkPvrService.svc/";
    protected static final String			METHOD_GET_MEDIA_URL			= "GetMediaUrl";
    protected static final String			METHOD_GET_LIVE_CHANNELS_PLAYBACK	= "GetLiveChannelsPlayback";
    protected static final String			METHOD_GET_USER_AVAILABLE_STREAMS	= "GetUserAvailableStreams";

    /**
     * ParameterService.svc/ methods
     */
    protected static final String			SERVICE_PARAMETER				= "ParameterService.svc/";

    /**
     * PlaybackService.svc/ methods
     */
    protected static final String			SERVICE_PLAYBACK				= "PlaybackService.svc/";
    protected static final String			METHOD_ADD_EVENT_PLAYBACK		= "AddEventPlayback";
    protected static final String			METHOD_PLAYBACK_HEART_BEAT_LIVE	= "PlaybackHeartBeatLive";
    protected static final String			METHOD_PLAYBACK_HEART_BEAT_VOD	= "PlaybackHeartBeatVod";

    /**
     * Recording schedule methods
     */
    protected static final String			METHOD_ADD_RECORDING_SCHEDULE	= "AddRecordingSchedule";
    protected static final String			METHOD_CANCEL_RECORDING_SCHEDULE	= "CancelRecordingSchedule";
    protected static final String			METHOD_GET_ALL_RECORDING_SCHEDULES	= "GetAllRecordingSchedules";

    /**
     * RegistrationService.svc/ methods
     */
    protected static final String			SERVICE_REGISTRATION			= "RegistrationService.svc/";
    protected static final String			METHOD_GET_USER					= "GetUser";

    protected static final String			METHOD_MODIFY_TRUSTED_DEVICE	= "ModifyTrustedDevice";
    protected static final String			METHOD_REGISTRER_TRUSTED_DEVICE	= "RegisterTrustedDevice";
    protected static final String			METHOD_REMOVE_TRUSTED_DEVICE	= "RemoveTrustedDevice";
    protected static final String			METHOD_RECOVER_PASSWORD			= "RecoverPassword";
    protected static final String			METHOD_RECOVER_PASSWORD_LINK	= "RecoverPasswordLink";

    /**
     * SearchService.svc/ methods
     */
    protected static final String			SERVICE_SEARCH					= "SearchService.svc/";
    protected static final String			METHOD_SEARCH_CONTENT			= "SearchContent";

    /**
     * TimeService.svc/ methods
     */
    protected static final String			SERVICE_TIME					= "TimeService.svc/";
    protected static final String			METHOD_GET_TIME					= "GetTime";

    /**
     * UserService.svc/ methods
     */
    protected static final String			METHOD_LOGIN_ANONYMOUS			= "LoginAnonymous";
    protected static final String			METHOD_LOGIN_USER_PASSWORD		= "LoginUserPassword";
    protected static final String			METHOD_LOGIN_TRUSTED_DEVICE		= "LoginTrustedDevice";
    protected static final String			METHOD_RENEW					= "Renew";

    protected static final String			SERVICE_USER					= "UserService.svc/";
    protected static final String			METHOD_CHECK_PIN				= "CheckPin";
    protected static final String			METHOD_GET_USER_RENTED_PRODUCTS	= "GetUserRentedProducts";
    protected static final String			METHOD_GET_USER_SERVICES		= "GetUserServices";
    protected static final String			METHOD_GET_USER_WATCH_HISTORY	= "GetUserWatchHistory";

    /**
     * OAuth 1.0 constants
     */
    protected static final String			TOKEN							= "token";

    /**
     * Parameter names used as the names of NameValuePair entries in mQueryStringParams, sent to
     * the service and included in the cache key.
     */
    protected static final String			FILTER_BY						= "filterBy";
    protected static final String			ENABLED							= "enabled";
    protected static final String			SOURCES							= "sources";
    protected static final String			GROUPS							= "groups";
    protected static final String			FRIENDLY_NAME					= "friendlyName";
    protected static final String			CONTENT_ID						= "contentId";

    protected static final String			LIMIT							= "limit";
    protected static final String			OFFSET							= "offset";
    protected static final String			TAG_VALUE						= "tagValue";
    protected static final String			TAG_TYPE						= "tagType";
    protected static final String			CHANNEL_CALL_LETTER				= "channelCallLetter";
    protected static final String			CHANNEL_ID						= "channelId";
    protected static final String			CHANNEL_NUMBER					= "channelNumber";

    protected static final String			SORT_BY							= "sortBy";
    protected static final String			SORT							= "sort";
    protected static final String			DESCENDING						= "descending";

    protected static final String			TYPE_FILTER						= "typeFilter";
    protected static final String			STREAMING_TYPE					= "streamingType";
    protected static final String			AUDIO_CODE						= "audioCode";
    protected static final String			INCLUDE_ADULT					= "includeAdult";

    protected static final String			START_DATE						= "startDate";
    protected static final String			END_DATE						= "endDate";
    protected static final String			LIVE_CHANNEL_IDS				= "liveChannelIds";

    protected static final String			LIVE_SCHEDULE_IDS				= "liveScheduleIds";
    protected static final String			SCHEDULE_ID						= "scheduleId";

    protected static final String			SERIES_ID						= "seriesId";

    protected static final String			DEVICE_TYPE						= "deviceType";

    protected static final String			DEVICE_ID						= "deviceId";
    protected static final String			PRODUCT_ID						= "productId";
    protected static final String			IMAGE_TYPE						= "imageType";

    protected static final String			PLAYBACK_TYPE					= "playbackType";
    protected static final String			PRODUCT_TYPE					= "productType";

    protected static final String			STATE							= "state";

    protected static final String			SUBTITLE_ID						= "subtitleId";
    protected static final String			INSTANCE_ID						= "instanceId";
    protected static final String			ENTIRE_SERIES					= "entireSeries";
    protected static final String			RECORDING_SCHEDULE_ID			= "recordingScheduleId";

    protected static final String			TIME							= "time";
    protected static final String			MEDIA_INFO						= "mediaInfo";
    protected static final String			COMPONENTS						= "components";

    protected static final String			LIVE_STREAM_ID					= "liveStreamId";
    protected static final String			PLAYBACK_TIME					= "playbackTime";
    protected static final String			PLAYBACK_HEART_BEAT				= "playbackHeartBeat";
    protected static final String			MEDIA_ID						= "mediaId";
    protected static final String			PLAYBACK_EVENT_TYPE				= "playbackEventType";

    protected static final String			LIVE_CHANNEL_ID					= "liveChannelId";
    protected static final String			SUBSCRIPTION_ID					= "subscriptionId";

    protected static final String			USERNAME						= "userName";
    protected static final String			PASSWORD						= "password";

    protected static final String			TRUSTED_DEVICE_ID				= "trustedDeviceId";
    protected static final String			TRUSTED_DEVICE_TYPE				= "trustedDeviceTypeId";

    protected static final String			TERM							= "term";
    protected static final String			SEARCH_FIELDS					= "searchFields";

    protected static final String			CONTENT_TYPE					= "contentType";

    protected static final String			PIN_TYPE						= "pinType";
    protected static final String			PIN								= "pin";
    protected static final String			PROGRAM_NAME					= "programName";
    protected static final String			PROGRAM_ID						= "programId";
    protected static final String			CATALOG_TYPE					= "catalogType";

    protected static final String			MOVIE_ID						= "movieId";
    protected static final String			LIVE_STREAM_QUALITY_NAME		= "liveStreamQualityName";
    protected static final String			LAST_MODIFIED					= "lastModified";

    protected static final String			NUM								= "num";
    protected static final String			LIVE_PROGRAM_ID					= "liveProgramId";

    protected static final String			ADULT_FILTER					= "adultFilter";

    /**
     * Leaves mGvpConfig, mQueryStringParams and the result class null, and sets no priority or
     * retry policy; getParameter tolerates the null list.
     */
    public GVPRequest() {
        super(null);
    }

    @SuppressWarnings("unchecked")
    public GVPRequest(final GVPConfiguration gvpConfig) {
        // Because of erasure, the runtime class of a new GVPResponse<R> is plain GVPResponse; the
        // double cast only satisfies the compiler's generic type.
        super((Class<GVPResponse<R>>) (Class<?>) new GVPResponse<R>().getClass());
        mGvpConfig = gvpConfig;
        // Fresh, empty and mutable parameter list that subclasses fill before the request runs.
        mQueryStringParams = new ArrayList<NameValuePair>();

        // default request priority
        setPriority(PRIORITY_LOW);
        // initialise retry policy
        setRetryPolicy(new GVPNormalRetryPolicy());
    }

    /**
     * Delegates to the configuration constructor first, so priority, retry policy and the
     * parameter list are set up before the session fields.
     */
    public GVPRequest(final GVPSession session) {
        this(session.getGvpConfiguration());
        mSession = session;
        // The token is copied once here, so a later renewal of the session's access token does not
        // reach an existing request.
        mToken = session.getAccessToken() != null ? session.getAccessToken().token : null;
    }

    /**
     * Writes "url=<apiUrl><service><method>&"; without a configuration only service and method are
     * used, so keys built with and without a configuration differ.
     */
    private void computeCacheKeyForUrlService(final StringBuilder stringBuilder) {
        if (mGvpConfig != null) {
            final String finalURL = mGvpConfig.getApiUrl() + mService + mMethod;

            stringBuilder.append("url");
            stringBuilder.append('=');
            stringBuilder.append(finalURL);
        } else {
            stringBuilder.append("url");
            stringBuilder.append('=');
            stringBuilder.append(mService);
            stringBuilder.append(mMethod);
        }
        stringBuilder.append('&');
    }

    /**
     * Manually allows for different timeout values for each request - this overrides the default
     * timeout value (see {@link #CONNECT_TIMEOUT} and {@link #READ_TIMEOUT}).
     * 
     * @param connectTimeout connect timeout in milliseconds
     * @param readTimeout read timeout in milliseconds
     */
    public static void setTimeouts(final int connectTimeout, final int readTimeout) {
        // No range check is made; both values are used as milliseconds by performRequest.
        sConnectTimeout = connectTimeout;
        sReadTimeout = readTimeout;
    }

    /**
     * Writes "name=value&" per parameter, or just "name&" when the value is null, in list order;
     * [limit=10, offset=0] gives "limit=10&offset=0&", while the reversed list gives a different
     * key.
     */
    protected void computeCacheKeyFromQueryParams(final StringBuilder stringBuilder) {
        for (final NameValuePair nameValuePair : mQueryStringParams) {
            stringBuilder.append(nameValuePair.getName());
            final String value = nameValuePair.getValue();
            if (value != null) {
                stringBuilder.append('=');
                stringBuilder.append(value);
            }
            stringBuilder.append('&');
        }
    }

    /**
     * Including the token keeps otherwise identical requests made with different tokens under
     * separate cache keys.
     */
    protected void computeCacheKeyFromToken(final StringBuilder stringBuilder) {
        if (mToken != null) {
            stringBuilder.append(TOKEN);
            stringBuilder.append('=');
            stringBuilder.append(String.valueOf(mToken));
            stringBuilder.append('&');
        }
    }

    /**
     * Creates a cache key from this request parameters.
     * 
     * @return the cache key
     */
    protected String createCacheKeyFromRequestParameters() {
        // Same key as the public overload with no extra object attached.
        return createCacheKeyFromRequestParameters(null);
    }

    /**
     * Creates a cache key from this request parameters.
     * 
     * @param attachKey optional object appended to the key
     * @return the cache key
     */
    public String createCacheKeyFromRequestParameters(final Object attachKey) {
        // Parts are appended in a fixed order: url, parameters, token, then the optional object.
        // For example, "url=<apiUrl>TimeService.svc/GetTime&limit=10&token=abc&" is then hashed by
        // hashKey.
        final StringBuilder stringBuilder = new StringBuilder();
        computeCacheKeyForUrlService(stringBuilder);
        computeCacheKeyFromQueryParams(stringBuilder);
        computeCacheKeyFromToken(stringBuilder);
        if (attachKey != null) {
            stringBuilder.append("object");
            stringBuilder.append('=');
            // Relies on the attached object's toString, so two objects with equal string forms
            // give the same key.
            stringBuilder.append(String.valueOf(attachKey));
            stringBuilder.append('&');
        }
        return (stringBuilder.length() > 0) ? hashKey(stringBuilder.toString()) : null;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    protected int getConnectTimeout() {
        return sConnectTimeout;
    }

    public String getMethod() {
        return mMethod;
    }

    /**
     * Linear scan that returns the first entry with a matching name, so later duplicates are never
     * found; returns null for a null list, a null name or no match.
     */
    public NameValuePair getParameter(final String name) {
        if ((mQueryStringParams != null) && (name != null)) {
            for (final NameValuePair nameValuePair : mQueryStringParams) {
                if (name.equals(nameValuePair.getName())) {
                    return nameValuePair;
                }
            }
        }

        return null;
    }

    /**
     * Returns the live list, so changes made through it alter both the request sent and the cache
     * key.
     */
    public List<NameValuePair> getParameters() {
        return mQueryStringParams;
    }

    protected int getReadTimeout() {
        return sReadTimeout;
    }

    /**
     * {@inheritDoc}
     * 
     * Uses this request's class as the result type.
     */
    @Override
    public Class getResultType() {
        // Reports the request's own runtime class to RoboSpice, not the GVPResponse class passed
        // to the superclass constructor.
        return getClass();
    }

    /**
     * Target type handed to GVPParser in loadDataFromNetwork to deserialize the response body;
     * subclasses return the full generic type of their GVPResponse.
     */
    public abstract Type getType();

    /**
     * Hashes the request parameters; falls back to the first 16 characters of the source when
     * hashing fails.
     * 
     * @param source the key source
     * @return the hash
     */
    protected String hashKey(final String source) {
        // The key is the MD5 result from CryptHelper; a null return is treated as a hashing
        // failure.
        final String key = CryptHelper.computeMD5(source);

        if (key == null) {
            // Fallback key is the first 16 characters of the unhashed source.
            return source.substring(0, 16);
        } else {
            return key;
        }
    }

    /**
     * This method loads the data from the network and returns an object of class GVPResponse
     * representing the server response.
     * 
     * @see com.octo.android.robospice.request.SpiceRequest#loadDataFromNetwork()
     */
    @Override
    public GVPResponse<R> loadDataFromNetwork() throws IOException {
        // Stays null when performRequest returns null (no OkHttp client) or when a non-IO
        // exception is caught; the listener turns a null response into onGvpRequestFailure.
        GVPResponse<R> response = null;
        try {
            // Get the request object: parameters, url, ...
            final Request request = prepareRequest();
            // Perform request itself
            final Response r = performRequest(request);
            if (r != null) {
                // string() reads the whole body into memory. The body is parsed whatever the HTTP
                // status code, since OkHttp's execute does not throw on error statuses.
                response = parseJsonDocument(r.body().string(), getType());
            }
        } catch (final IOException e) {
            final String msg = "[loadDataFromNetwork.IOException]: " + this;
            // IOExceptions are rethrown so RoboSpice's retry policy and failure callback see
            // network errors.
            throw e;
        } catch (final Exception e) {
            final String msg = "[loadDataFromNetwork.Exception]: " + this;
            // Any other exception, for example from parsing, is logged and swallowed, and the
            // method returns null instead of throwing.
            Log.e(TAG, msg, e);
        }
        return response;
    }

    public GVPResponse<R> parseJsonDocument(final InputStream is, final Type type) {
        // Unchecked cast of the parser's result; with erasure a content type mismatch surfaces
        // only when the content is used as R, which the listener's ClassCastException catch
        // handles.
        return (GVPResponse<R>) GVPParser.parseJSON(is, type);
    }

    public GVPResponse<R> parseJsonDocument(final String json, final Type type) {
        return (GVPResponse<R>) GVPParser.parseJSON(json, type);
    }

    public Response performRequest(final Request request) throws IOException {
        Response r = null;
        // Without an OkHttp client nothing is sent and null is returned rather than an exception.
        if (getOkHttpClient() != null) {
            // The timeouts are set on a clone so the shared client keeps its own settings while
            // each call uses the static timeouts.
            final OkHttpClient c = getOkHttpClient().clone();
            c.setConnectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS);
            c.setReadTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
            r = c.newCall(request).execute();
        }
        return r;
    }

    protected Request prepareGetRequest(final String gvpUrlService, final String queryString) {
        // The "?" is always appended, so an empty or null query string still gives a URL ending in
        // "?".
        final String url = gvpUrlService + "?" + (queryString != null ? queryString : "");

        final String msg = "[prepareGetRequest] |" + url + "|cached=" + (mCacheKey != null) + "|cachekey=" + mCacheKey + "|" + this.toString();

        return new Request.Builder().url(url).build();
    }

    protected RequestBody preparePostBody(final String queryString) {
        // The signed query string is sent as the form-encoded body, as UTF-8 bytes.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), StringUtils.getBytesUtf8(queryString));
    }

    protected Request preparePostRequest(final String gvpUrlService, final String queryString) {

        // Unlike the GET case, the URL carries no query string; all parameters travel in the body
        // built next.
        final String msg = "[preparePostRequest] |" + gvpUrlService + "|cached=" + (mCacheKey != null) + "|" + queryString + "|" + this.toString();

        // query string in the POST body
        final RequestBody body = preparePostBody(queryString);

        // build the request to execute
        return new Request.Builder().url(gvpUrlService).post(body).build();
    }

    /**
     * Prepares the HTTP request. It creates the query string for the request using OAuth 1.0.
     * 
     * @return A prepared and ready-to-invoke HTTP request.
     */
    public Request prepareRequest() {
        // Requires mGvpConfig to be set, so this runs only on requests built with a configuration
        // or session; the same URL is used for the OAuth signature and the request.
        final String gvpUrlService = mGvpConfig.getApiUrl() + mService + mMethod;

        // Add the parameters to the extra parameters
        final ArrayList<NameValuePair> extraParams = new ArrayList<NameValuePair>(mQueryStringParams);
        // Add the token if there is one
        if (mToken != null) {
            extraParams.add(new BasicNameValuePair(TOKEN, mToken));
        }

        // A new timestamp is taken on each call, so every preparation and retry produces a fresh
        // signature; the HTTP method is passed because it is part of the signed data.
        final String queryString = OAuthUtil.createQueryString(extraParams, gvpUrlService, mGvpConfig.getConsumerKey(), mGvpConfig.getConsumerSecret(),
                GVPConfiguration.getTimestamp(), mHttpMethod);

        // The same signed query string goes in the URL for GET or in the body for POST.
        final Request request = (mHttpMethod == HTTP_METHOD_POST) ? preparePostRequest(gvpUrlService, queryString) : prepareGetRequest(gvpUrlService, queryString);

        return request;
    }

    @Override
    public String toString() {
        // Reports the shared static timeouts, not values specific to this instance.
        return getClass().getSimpleName() + "-" + mMethod + " - " + "[readtimeout=" + getReadTimeout() + "," + "connecttimeout=" + getConnectTimeout() + "]";
    }

}
