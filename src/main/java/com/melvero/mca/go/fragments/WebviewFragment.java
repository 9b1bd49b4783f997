package com.melvero.mca.go.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvero.hybridge.HybridgeBroadcaster;
import com.melvero.hybridge.HybridgeConst;
import com.melvero.hybridge.HybridgeWebChromeClient;
import com.melvero.hybridge.HybridgeWebViewClient;
import com.melvero.mca.go.Colors;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.BaseActivity;
import com.melvero.mca.go.common.NavigationArgs;
import com.melvero.mca.go.common.ParcelableState;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.JsActionImpl;
import com.melvero.mca.go.hybridge.OnHybridgeActionListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.Channel;
import com.melvero.mca.gvpclient.request.epg.EPGManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that loads web pages using Hybridge
 */
public class WebviewFragment extends BaseFragment implements Observer {

	/**
	 * Tag for the logs
	 */
	static final String tag = WebviewFragment.class.getSimpleName();

	private WebView webView;
	private View loadingView;
	View errorView;
	private HybridgeBroadcaster broadcaster;

	// Handler for stopping the load afte a timeout
	Handler handler;
	/**
	 * Posted 15000 ms after a load starts. Removed by showError and before every new post, so at
	 * most one timeout is pending.
	 */
	Runnable timeoutRunnable;
	// FragmentActivity caller that will receive the hybridge events
	OnHybridgeActionListener actionListener;
	// Web parameters
	private int catalogItemType = -1;
	/**
	 * -1 means unset. catalogItemType receives ParcelableState.index, which newInstance fills with
	 * the channel id. catalogItemId receives ParcelableState.count.
	 */
	private int catalogItemId = -1;
	private boolean specialChannel = false;
	private String title = null;
	private FragmentNavigation navigation = FragmentNavigation.ON_NOW;
	/**
	 * Replaced in onCreate. The empty default only matters if buildUrl runs before that.
	 */
	private List<Channel> libraryChannels = new ArrayList<>();

	// Final interceptor clients
	private final HybridgeWebViewClient webViewClient = new WebviewInterceptClient(this, JsActionImpl.values());
	/**
	 * Both clients are created once with this fragment and every JsActionImpl value. Each WebView
	 * created in onCreateView gets these same instances.
	 */
	private final HybridgeWebChromeClient webChromeClient = new WebviewChromeClient(this, JsActionImpl.values());

	// Current page moved to a final state
	boolean urlLoaded = false;

	// Current page is loading
	boolean urlLoading = false;

	// Optional extra params
	int extraIndex = 0;

	// pending Load for status
	private boolean pendingLoad = false;

	// Javascript ready
	private boolean javascriptReady = false;

	/**
	 * Returns a new instance of WebviewFragment
	 *
	 * @param channel Channel whose information will be used to load the content
	 * @return A new instance of the fragment
	 */
	public static WebviewFragment newInstance(Channel channel) {
		WebviewFragment fragment = new WebviewFragment();

		// Load arguments
		NavigationArgs argsNaviagtion = new NavigationArgs();
		argsNaviagtion.title = channel.title;
		// A parentId of 0 selects LIBRARY navigation, and any other value selects CATEGORY.
		argsNaviagtion.navigation = (channel.parentId == 0 ? FragmentNavigation.LIBRARY : FragmentNavigation.CATEGORY).name();
		ParcelableState argsWebview = new ParcelableState();
		argsWebview.index = channel.id;
		// A flag byte of 1 marks a special channel, which restoreArguments reads back as
		// specialChannel.
		argsWebview.flags = (byte) (channel.isSpecialChannel ? 1 : 0);

		// Insert into fragment
		Bundle args = new Bundle();
		// These keys must match the ones read in restoreArguments.
		args.putParcelable("extraNav", argsNaviagtion);
		args.putParcelable("extraWebview", argsWebview);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shows or hides the loading indicator
	 *
	 * @param isVisible Whether the loading should be shown or not
	 */
	void setLoadingVisible(boolean isVisible) {
		loadingView.setVisibility((isVisible ? View.VISIBLE : View.GONE));
	}

	/**
	 * Builds the string that will be appended to the final URL depending on
	 * the inner data
	 *
	 * @return A URL-encoded string, or null if there was an error
	 */
	private String buildUrl() {
		// Produces "screen=<encoded json>&uniapi=<encoded json>". Returns null when there is no
		// stored session, no activity, or a JSON error, and loadUrl then shows the error view.
		StringBuilder url = new StringBuilder();
		JSONObject navigationParams = new JSONObject();
		JSONObject apiParams = new JSONObject();

		try {
			// First try to load and url-encode the navigation parameters
			switch (navigation) {
				case LIBRARY:
					Channel root = BaseActivity.getRootChannel();
					JSONObject rootChannel = new JSONObject();
					JSONArray channels = new JSONArray();

					// Without a root channel, "main" is sent as an empty object.
					if (root != null) {
						rootChannel.put("id", root.id);
						rootChannel.put("special", root.isSpecialChannel);
					}

					for (Channel c : libraryChannels) {
						JSONObject jsonChannel = new JSONObject();
						jsonChannel.put("title", c.title);
						jsonChannel.put("id", c.id);
						jsonChannel.put("special", c.isSpecialChannel);
						channels.put(jsonChannel);
					}

					JSONObject data = new JSONObject();
					data.put("main", rootChannel);
					data.put("sub", channels);
					navigationParams.put("data", data);
					navigationParams.put("id", "library");
					break;

				case CATEGORY:
					JSONArray subcategories = new JSONArray();
					String categoryTitle = null;
					BaseActivity baseActivity = (BaseActivity) getActivity();
					if (baseActivity != null) {
						List<Channel> fatherChannels = BaseActivity.getChildChannels(catalogItemType);
						if (fatherChannels != null) {
							for (Channel c : fatherChannels) {
								// The title of the channel whose id equals catalogItemType wins.
								// Otherwise the argument title is used.
								if (catalogItemType == c.id) {
									categoryTitle = c.title;
								}
								JSONObject jsonChannel = new JSONObject();
								jsonChannel.put("title", c.title);
								jsonChannel.put("id", c.id);
								subcategories.put(jsonChannel);
							}
						}
					}

					JSONObject jsonCategory = new JSONObject();
					jsonCategory.put("id", catalogItemType);
					jsonCategory.put("title", (categoryTitle == null ? title : categoryTitle));
					jsonCategory.put("special", specialChannel);

					data = new JSONObject();
					data.put("channel", jsonCategory);
					data.put("subcategories", subcategories);
					navigationParams.put("data", data);
					navigationParams.put("id", "category");
					break;

				case DETAIL:
					navigationParams.put("data", catalogItemId);
					navigationParams.put("id", "detail");
					break;

				// Any other navigation sends an empty id and no data.
				default:
					PayTvLog.debug(tag, "No argument provided for Webview navegation");
					navigationParams.put("id", "");
					break;
			}

			// Retrieve parameters from the GVP Client
			GVPSession session = GVPClient.getStoredGVPSession();
			if (session != null && getActivity() != null) {
				GVPConfiguration configuration = GvpConfigManager.getInstance().getConfiguration(getActivity().getApplicationContext());
				apiParams.put("token", session.getAccessToken().token);
				apiParams.put("expiration", session.getAccessToken().expiration);
				apiParams.put("deviceType", configuration.getDeviceType());
				apiParams.put("consumerKey", configuration.getConsumerKey());
				apiParams.put("consumerSecret", configuration.getConsumerSecret());
				apiParams.put("instanceId", configuration.getInstanceId());
				apiParams.put("baseURL", configuration.getApiUrl());
				apiParams.put("adultFilter", EPGManager.DEFAULT_ADULT_FILTER.value());
				apiParams.put("playType", 1);

			} else {
				// If the session is missing, abort the loading
				return null;
			}

		} catch (JSONException e) {
			PayTvLog.error(tag, "[buildJSONUrl] JSON error", e);
			return null;
		}

		// For DETAIL with catalogItemId 42, the screen part is
		// screen=%7B%22data%22%3A42%2C%22id%22%3A%22detail%22%7D.
		return url.append("screen=" + urlEncode(navigationParams.toString())).append("&uniapi=" + urlEncode(apiParams.toString())).toString();
	}

	/**
	 * Shows the error view, hides the loading indicator and cancels the loading timeout
	 */
	final void showError() {
		// Resetting urlLoading lets a later loadUrl call start a new attempt.
		urlLoading = false;
		errorView.setVisibility(View.VISIBLE);
		setLoadingVisible(false);
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	/**
	 * Marks the current page as loaded and hides the error view
	 */
	final void hideLoading() {
		urlLoaded = true;
		urlLoading = false;
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Cancels the loading timeout
	 */
	final void clearTimeout() {
		handler.removeCallbacks(timeoutRunnable);
	}

	/**
	 * Hides the error view of a previous load
	 */
	final void resetLoadState() {
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Reloads the given URL in the Webview
	 * The loading is temporally inhibited if the fragment isn't visible
	 */
	public final void loadUrl() {
		// While the fragment is not resumed, postpone loading the page
		if (!isResumed()) {
			// Deferred until onResume, which clears the flag and calls loadUrl again.
			pendingLoad = true;
		} else if (!urlLoading) {
			// Calls made while a page is still loading are ignored.
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null) {
				activity.getIntent().putExtra("CatalogItemType", catalogItemType);
				activity.getIntent().putExtra("CatalogItemId", catalogItemId);

				// Prepare the page url
				String url = null;
				Activity parent = getActivity();
				if (parent != null) {
					// The final shape is base + "#" + buildUrl() + optional "&" + extraIndex, for
					// example base#screen=...&uniapi=...&3. Everything after "#" is a URL fragment
					// and is not sent in the HTTP request.
					StringBuilder completeURL = new StringBuilder(GvpConfigManager.getInstance().getBaseUrl(parent));
					String value = buildUrl();
					if (value != null) {
						completeURL.append("#").append(value);
						// Only a positive extraIndex is appended.
						if (extraIndex > 0) {
							completeURL.append("&" + extraIndex);
						}
						url = completeURL.toString();
					}
				}

				if (url == null) {
					showError();
				} else {
					// Set loading state and load url if we didn't load it before
					if (!urlLoaded) {
						setLoadingVisible(true);
						urlLoading = true;

						webView.loadUrl(url);
						// Removing any pending timeout before posting keeps a single 15000 ms
						// timeout per load.
						handler.removeCallbacks(timeoutRunnable);
						handler.postDelayed(timeoutRunnable, 15000L);
					} else {
						// Hide loading view
						setLoadingVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Extracts the initial arguments from the fragment initializer and loads them in
	 * the corresponding inner fields
	 *
	 * @param args A valid bundle, or null
	 */
	public final void restoreArguments(Bundle args) {
		if (args != null) {
			NavigationArgs argsNavigation = args.getParcelable("extraNav");
			ParcelableState argsWeb = args.getParcelable("extraWebview");

			// When args is non-null, "extraNav" must be present and its navigation must name a
			// FragmentNavigation constant, or valueOf throws.
			navigation = FragmentNavigation.valueOf(argsNavigation.navigation);
			title = argsNavigation.title;

			if (argsWeb != null) {
				catalogItemType = argsWeb.index;
				catalogItemId = argsWeb.count;
				specialChannel = (argsWeb.flags == 1);
				// New arguments reset the load state so the next resume loads the page.
				urlLoaded = false;
				urlLoading = false;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Check the activity implements the hybridge listener and keep it as the action listener
		try {
			// The hosting activity must implement OnHybridgeActionListener. Otherwise attaching
			// fails with a ClassCastException.
			actionListener = (OnHybridgeActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHybridgeActionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Load library channels and the arguments, and then call super on create
		libraryChannels = BaseActivity.getNonRootChannels();
		// The channel list and arguments are both set before super.onCreate runs.
		restoreArguments(getArguments());
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		int viewTag;

		// Try to load webview existing instance if any
		if (savedInstanceState != null) {
			// -1 means no saved tag. A saved tag is used to find the previous view in the
			// container.
			viewTag = savedInstanceState.getInt("viewTag", -1);
			if (viewTag != -1) {
				viewTag = savedInstanceState.getInt("viewTag");

				if (container != null) {
					view = container.findViewWithTag(viewTag);
				}
			}

			// On recreation in DETAIL mode, the action bar title is re-applied and the drawer
			// indicator is hidden.
			if (navigation == FragmentNavigation.DETAIL) {
				BaseActivity activity = (BaseActivity) getActivity();
				activity.setActionBarTitle(title);
				activity.setDrawerIndicator(false);
			}
		}

		// Create a new view if needed
		if (view == null) {
			view = inflater.inflate(LayoutIds.fragment_webview, container, false);
			// A freshly inflated WebView has no page, so clearing urlLoaded makes onResume load
			// it.
			urlLoaded = false;
		}

		// Obtain views and loading view
		webView = (WebView) view.findViewById(ViewIds.webview);
		// The tag is the WebView's hashCode. It is stored in onSaveInstanceState and onDestroyView
		// and looked up again after recreation.
		viewTag = webView.hashCode();
		view.setTag(viewTag);

		loadingView = view.findViewById(ViewIds.webview_loading);
		errorView = view.findViewById(ViewIds.webview_error);
		errorView.setOnClickListener(new WebviewClickListener(this));

		// Force web properties
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings allSettings = webView.getSettings();
		allSettings.setJavaScriptEnabled(true);
		allSettings.setDomStorageEnabled(true);
		allSettings.setAppCacheEnabled(true);
		allSettings.setAppCachePath(((BaseActivity) getActivity()).getAppCacheDir().getAbsolutePath());
		allSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		allSettings.setSupportZoom(false);
		allSettings.setUseWideViewPort(true);
		allSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		// Webview clients
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.setBackgroundColor(getResources().getColor(Colors.background_fragment));

		broadcaster = HybridgeBroadcaster.getInstance(webView);
		// A Handler built here binds to the current thread's Looper, so the timeout runnable runs
		// on the thread that created the view.
		handler = new Handler();
		timeoutRunnable = new WebviewLoadingRunnable(this);
		view.findViewById(ViewIds.webview_try_again_link).setOnClickListener(new WebviewRetryClickListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Check if there is a webview
		if (webView != null) {

			// Save current view tag
			getArguments().putInt("viewTag", webView.hashCode());

			// Cancel the pending load timeout so the next view can start a new load
			urlLoading = false;
			handler.removeCallbacks(timeoutRunnable);

			// Hybridge and both clients are detached before stopping and destroying the WebView.
			// The view is also removed from its parent before destroy(). Any exception is only
			// logged, and webView then stays non-null.
			try {
				HybridgeBroadcaster.destroy(webView);
				webView.setWebViewClient(null);
				webView.setWebChromeClient(null);
				webView.clearFormData();
				webView.stopLoading();
				webView.freeMemory();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				webView = null;
			} catch (Exception e) {
				PayTvLog.info(tag, "[onDestroy] something wrong cleaning webview...");
			}
		}
		super.onDestroyView();
	}

	/**
	 * The fragment observes Hybridge only between onResume and onPause, so update() receives
	 * nothing while paused.
	 */
	@Override
	public void onPause() {
		// Stop receiving signals from Hybridge
		broadcaster.deleteObserver(this);

		super.onPause();
	}

	@Override
	public void onResume() {
		// Start receiving signals from Hybridge
		broadcaster.addObserver(this);

		super.onResume();

		// If load was pending or page wasn't loaded but fragment is active, try to load again the URL
		if (pendingLoad || !urlLoaded) {
			// The flag is cleared first, because loadUrl sets it again only when the fragment is
			// not resumed.
			pendingLoad = false;
			loadUrl();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save the webview instance for later usage when the fragment is re-created
		if (webView != null) {
			outState.putInt("viewTag", webView.hashCode());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Check that the activity is correct and parse the signal as json
		BaseActivity baseActivity = (BaseActivity) getActivity();
		// Signals are dropped when the activity is gone or finishing, or when data is null.
		// Non-null data must be a JSONObject.
		if (baseActivity != null && !baseActivity.isFinishing() && data != null) {
			JSONObject json = (JSONObject) data;

			// First, check if this is a navigation event
			if (json.has("navigation")) {
				// Navigation is handed to the UI thread with runOnUiThread, since update() may be
				// called from another thread.
				baseActivity.runOnUiThread(new WebviewNavigationRunnable(this, json));
			}

			// Now check for webview events
			else if (json.has("event")) {
				try {
					// Handle the javascript signals
					switch (HybridgeConst.Event.valueOf(json.getString("event"))) {
						case READY:
							javascriptReady = true;
							break;
						case MESSAGE:
							// Only the "uncloak" message stops the loading indicator. A missing
							// "action" throws a JSONException, which is logged below.
							if (json.getString("action").equals("uncloak")) {
								baseActivity.runOnUiThread(new WebviewStopLoadingRunnable(this));
							}
							break;
						default:
							break;
					}

					// If webview is ready, echo back the event for javascript
					if (javascriptReady && webView != null) {
						broadcaster.fireJavascriptEvent(webView, HybridgeConst.Event.valueOf(json.getString("event")), json);
					}
				} catch (JSONException e) {
					PayTvLog.logError("[WebViewFragment]", "Problem with JSON object " + e.getMessage());
				}
			}

			// Just in case any unknown signal arrives, send it for javascript
			// as a message
			else if (webView != null) {
				// A signal with neither "navigation" nor "event" is forwarded to JavaScript as a
				// plain message.
				broadcaster.fireMessage(webView, json);
			}
		}
	}

	private static String urlEncode(String string) {
		try {
			// The replacements make the output match JavaScript's encodeURIComponent. For example,
			// "a b!(c)" becomes "a+b%21%28c%29" and then "a%20b!(c)".
			return URLEncoder.encode(string, "UTF-8")
					.replaceAll("\\+", "%20")
					.replaceAll("\\%21", "!")
					.replaceAll("\\%27", "'")
					.replaceAll("\\%28", "(")
					.replaceAll("\\%29", ")")
					.replaceAll("\\%7E", "~");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a standard charset, so this fallback returns the raw string only if that
			// guarantee fails.
			return string;
		}
	}
}
