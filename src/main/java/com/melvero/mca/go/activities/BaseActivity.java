/*
 * Builds the common shell of the app's screens. It fills a navigation drawer from the menu titles
 * and from a channel list fetched with the session, and keeps the action bar title and drawer
 * toggle in step with the fragment back stack. It also starts, swaps and stops a live or VoD
 * player fragment over the content. Menu, channel, title and EPG-refresh state live in static
 * fields, so a later activity instance reuses what an earlier one loaded; onCreate first fills the
 * menu from titles alone and processChannels replaces it when channels arrive. Network-dependent
 * actions check a static connected flag before they start any work.
 */
package com.melvero.mca.go.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentManager.BackStackEntry;
import android.app.FragmentManager.OnBackStackChangedListener;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources.Theme;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.melvero.mca.go.Animations;
import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.MainResourceId;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.Strings;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.library.LibraryActivity;
import com.melvero.mca.go.adapter.DrawerChannelAdapter;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.NavigationArgs;
import com.melvero.mca.go.common.ParcelableState;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.dialogs.DetailDialogFragment;
import com.melvero.mca.go.fragments.LivePlayerFragment;
import com.melvero.mca.go.fragments.PlayerFragment;
import com.melvero.mca.go.fragments.VoDPlayerFragment;
import com.melvero.mca.go.fragments.WebviewFragment;
import com.melvero.mca.go.hybridge.FragmentNavigation;
import com.melvero.mca.go.hybridge.OnHybridgeActionListener;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.listeners.RetryListener;
import com.melvero.mca.go.services.PayTVSpiceService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.Channel;
import com.melvero.mca.gvpclient.model.ChannelMap;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.request.epg.EPGManager;
import com.melvero.mca.gvpclient.request.networkpvr.PVRManager;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.melvero.mca.player.MediaPlayerController;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for channel, option, retry, hybridge and session callbacks, and sends each
 * one to the player, detail, dialog or logout logic below.
 */
public class BaseActivity extends Activity implements
												ChannelListener,
												OptionListener,
												RetryListener,
												OnHybridgeActionListener,
												GVPSessionListener 
{
	// Identifier of the container of the fragments being managed by the activity
	public static final int contentContainerId = ViewIds.content_fragment;
	
	// Session
	protected static boolean sessionFetched = false;
	
	// State: 0 while the channels have not been loaded yet
	static int loadState = 0;

	// Cache directory
	protected File cacheDir;
	
	// This activity handles fragment
	protected FragmentManager fragmentManager;
	/**
	 * Shared by the player add and remove steps and the detail replace; it holds only the
	 * transaction begun most recently, and each new begin overwrites it.
	 */
	protected FragmentTransaction transaction;
	
	// Menu
	protected static int selectedMenuIndex = 0;
	/**
	 * -1 means no drawer choice is waiting. selectPendingMenu sets it, and openMenuSection
	 * consumes it and puts it back to -1.
	 */
	protected static int pendingMenuIndex = -1;
	public static Channel rootChannel;
	/**
	 * Menu rows: the fixed titled entries first, then the root's direct children appended by
	 * processChannels. onSearchFinished swaps in a new list, so it is not always the same object.
	 */
	protected static ArrayList<Channel> channels = new ArrayList<Channel>();
	/**
	 * Channels that are not direct children of the root, grouped by parentId. getChildChannels
	 * reads it and returns null for a parent that has no group.
	 */
	static SparseArray<ArrayList<Channel>> channelsByParent = new SparseArray<ArrayList<Channel>>();

	/**
	 * Positions derived from the number of menu titles in onCreate; -1 marks a section that has no
	 * entry.
	 */
	protected static int libraryMenuIndex = -1;
	protected static int tvGuideMenuIndex = -1;
	protected static int onNowMenuIndex = -1;
	
	// Player
	protected boolean playerActive;
	/**
	 * Set when a player fragment is added or recovered after recreation, and cleared by
	 * stopPlayer. onBackPressed and the selection callbacks branch on it.
	 */
	protected PlayerFragment playerFragment;

	// Log
	protected String logTag = BaseActivity.class.getSimpleName();

	/**
	 * Runs the delayed counter tasks scheduled in onResume and onPause, and the EPG refresh.
	 * Shared by all screens, so one thread serves them all.
	 */
	private static final Timer timer = new Timer();

	/**
	 * Period of the EPG sync while a screen is shown, and the one refresh pending, if any.
	 */
	private static final long EPG_REFRESH_PERIOD = 30 * 60 * 1000L;
	/**
	 * Only the two static synchronized methods below read or replace it, so a cancel and its
	 * replacement cannot interleave between callers.
	 */
	private static TimerTask epgRefreshTask;
	
	protected boolean ready = false;
	
	/**
	 * Only gates the extra settings entry in the options menu.
	 */
	protected boolean debuggable = false;
	protected boolean created = false;
	protected boolean paused = false;
	protected boolean stateSaved = false;

	// Toolbar
	protected ActionBar actionBar;
	protected SearchView searchView;

	// Navigation Drawer
	protected DrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;
	
	// Action bar title management
	protected TextView titleView;
	protected CharSequence appName;
	/**
	 * Static, so the last title carries over to the next activity instance; setActionBarTitle
	 * writes it through this.
	 */
	static CharSequence title;
	
	// Navigation drawer management
	protected View menuContainer;
	protected ListView drawerList;
	
	// Data
	protected String[] menuTitles;
	
	protected LayoutInflater inflater;
	
	protected EPGResolver epgResolver;
	
	/**
	 * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
	 * screen is in the foreground.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
	
	static boolean connected;
	static String networkType;

	protected static boolean webViewInitialized;
	
	/**
	 * Kept in a field so the same instance added in onCreate can be removed in onDestroy.
	 */
	private OnBackStackChangedListener backStackListener = new BackStackChangeListener(this);
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	
		// Started before any session or EPG request below is issued.
		GVPClient.startSpiceManager(getApplicationContext(), PayTVSpiceService.class);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(LayoutIds.activity_base);
		
		// Non-zero only when the FLAG_DEBUGGABLE bit is set in the application flags.
		debuggable = ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) ); 
			
		created = true;
		
		playerActive = false;

        // Check if the live OTT is available in order to construct the menu options.
        if(GvpConfigManager.getInstance().isLiveOttEnabled(getApplicationContext())) {
            // Menu titles and the EPG resolver depend on live OTT. Without it epgResolver stays
            // null, so every later use checks it for null.
            menuTitles = getResources().getStringArray(Strings.menu_array_with_live_ott);
            epgResolver = new EPGResolver((Context) this, true);
        }else{
            menuTitles = getResources().getStringArray(Strings.menu_array_without_live_ott);
        }
		
		// Inflater and fragmentManager
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmentManager = getFragmentManager();
        // Listener on the fragment manager's back stack, registered here and removed in onDestroy.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
	
        // ActionBar
        actionBar = getActionBar();
        
        appName = getResources().getString(StringResources.app_name);
        
        //Define menu options.
        final int MenuCount = menuTitles.length;
        
        // With four titles: On Now is 0, the library is 3 and the TV guide is 2. tvGuideMenuIndex
        // is assigned only when there are more than two titles; otherwise it keeps its current
        // static value.
        onNowMenuIndex =  0;                       
        libraryMenuIndex = MenuCount - 1;                       
        
        if(MenuCount > 2){
            tvGuideMenuIndex = MenuCount - 2;
        }
        
        // Navigation drawer menu
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
		LinearLayout item_logout = (LinearLayout) drawerLayout.findViewById(ViewIds.item_logout);
		// The logout row gets its own click listener because it sits outside the drawer list.
		item_logout.setOnClickListener(new BaseActivityClickListener(this));

		
		// set a drawer shadow
  		drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, Gravity.START);
  		
  		// set up the drawer's list view with items and click listener
  		menuContainer = findViewById(ViewIds.container_menu);
  		drawerList = (ListView) findViewById(ViewIds.left_drawer);

  		// Drawer row clicks are handled by an ItemClickListener built around this activity.
  		drawerList.setOnItemClickListener(new ItemClickListener(BaseActivity.this));
  		// enable ActionBar app icon to behave as action to toggle nav drawer
  		actionBar.setDisplayHomeAsUpEnabled(true);
  		actionBar.setHomeButtonEnabled(true);

		// Custom title in the actionbar
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		// Inflated without a parent, which the InflateParams suppression on onCreate covers. Only
		// the title view found inside it is handed to the action bar.
		View titleLayout = inflater.inflate(LayoutIds.widget_title_action_bar, null);
		
		titleView = (TextView) titleLayout.findViewById(ViewIds.title_action_bar);
		titleView.setText(appName);

		// Clicking the title is handled by an ActionClickListener built around this activity.
		titleView.setOnClickListener(new ActionClickListener(this));
		actionBar.setCustomView(titleView);
        
	    // ActionBarDrawerToggle ties together the the proper interactions between the sliding drawer and the action bar app icon       
  		drawerToggle = new NavigationDrawerToggle(
                this,
                this,
                drawerLayout,
                DrawableIds.ic_drawer,
    			StringResources.drawer_open,
    			StringResources.drawer_close); 
  		
		// The toggle also acts as the drawer's listener, so it sees open and close events.
		drawerLayout.setDrawerListener(drawerToggle);

		// Discover channel information
  		if(channels.isEmpty()) {
  			// The channel list is static. If it is empty, the fixed titles are shown at once and
  			// the session is fetched to load real channels.
  			onSearchFinished();
  			fetchSession();
  		}else{
  			// Channels exist from an earlier screen. If loadState is still 0, the session is
  			// fetched again; otherwise only the adapter is rebuilt from the cached list.
  			if(loadState == 0){
  				fetchSession();
  			}else{
  				refreshMenuAdapter();
  			}
  		}
  		
  		// Search existing networks
		updateNetworkInfo(this);
		
    	// Cache directory
    	Context applicationContext = getApplicationContext();
    	// cacheDir is an instance field, so this runs on every creation. It prefers app-specific
    	// external storage when that is mounted, and otherwise uses the internal cache.
    	if (null == cacheDir) {
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        		cacheDir = new File(applicationContext.getExternalFilesDir(null), ".paytvgo/app-cache");
    		} else {
    			cacheDir = applicationContext.getCacheDir();
    		}
    		
    		if (!cacheDir.exists()) {
    			// mkdirs also creates any missing parent folders of the path.
    			cacheDir.mkdirs();
    		}
    	}

    	// sessionFetched is static. The first creation in the process initializes a media player
    	// controller with a PlayReady listener; later creations only build the WebView while
    	// webViewInitialized is false.
    	if (!sessionFetched) {
    		MediaPlayerController mediaPlayerController = new MediaPlayerController(this, null);
    		mediaPlayerController.init(new PlayReadyListener(this, this));
    		
    		sessionFetched = true;
    	}else if(!webViewInitialized){
    		setupWebView(getApplicationContext());
    	}
    	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(MainResourceId.main, menu);
	    // Associate searchable configuration with the SearchView
	    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

	    // The action view can be null, for example if the menu resource has no SearchView, so its
	    // setup is guarded.
	    searchView = (SearchView) menu.findItem(ViewIds.item_search).getActionView();
	    
	    if (null != searchView)
	    {
	    	searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));
	    	searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
	    	searchView.setOnQueryTextListener(new SearchQueryListener(this));
	    }

	    // Add debug menu if so (only in debug builds)
	    if (debuggable) {
	    	// Item id 0 is the id that onOptionsItemSelected treats as the settings entry.
	    	menu.add(Menu.NONE, 0, Menu.NONE, StringResources.settings_item_menu);
	    }
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	/* Called whenever we call invalidateOptionsMenu() */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) 
	{
        if (drawerLayout != null) 
        {
            // While the drawer is open, the search item is hidden so it does not act on content
            // behind the drawer.
            boolean drawerOpen = drawerLayout.isDrawerOpen(menuContainer);
            // If the nav drawer is open, hide action items related to the content view
            menu.findItem(ViewIds.item_search).setVisible(!drawerOpen);
        }
        
        return super.onPrepareOptionsMenu(menu);		
	}
	
	@Override
	protected void onDestroy()
	{
		created = false;
		// Detaching the listener stops back-stack callbacks from reaching a destroyed activity.
		fragmentManager.removeOnBackStackChangedListener(backStackListener);
		if (null != epgResolver) {
			epgResolver.release();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		
		// Sync the toggle state after onRestoreInstanceState has occurred
		drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Order matters. Search hides the icon but still falls through. Home with the indicator
	 * disabled acts as back before the toggle could open the drawer. The toggle then takes the
	 * event, and id 0 opens settings.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
    	// Hide the icon while searching
    	if ( item.getItemId() == ViewIds.item_search ) {
    		getActionBar().setIcon ( Colors.transparent );
    	} else if ( android.R.id.home == item.getItemId() && !drawerToggle.isDrawerIndicatorEnabled() ) {
    		onBackPressed();
    		return true;
    	}
		
		// Pass the event to ActionBarDrawerToggl, if it returns true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		// Debug item header
		if (0 == item.getItemId()) {
			 startActivity(new Intent(BaseActivity.this, SettingsActivity.class));
             return true;
		}
	
		// Handle your other action bar items...
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * A player takes priority: leaving full screen and stopping the player is all that one back
	 * press does. Otherwise, with two or more back-stack entries, the entry below the top is read
	 * before popping and its name and title restore the toolbar. With one entry or none, the
	 * activity finishes.
	 */
	@Override
	public void onBackPressed() 
	{
		if (null != playerFragment) 
		{
			playerFragment.exitFullscreen();
			
			stopPlayer();
		}
		else 
		{
			int entryCount = fragmentManager.getBackStackEntryCount();
			
			if (entryCount > 1) 
			{
	        	String previousTitle = null;
	        	// Read before popping because popping changes the indices. For example, with
	        	// [ON_NOW, DETAIL] the count is 2 and index 0 is ON_NOW; DETAIL is popped, and
	        	// navigateTo ON_NOW turns the drawer indicator back on.
	        	BackStackEntry previous = fragmentManager.getBackStackEntryAt(entryCount - 2);
	        	if (null != previous.getBreadCrumbTitle())
	        		previousTitle = previous.getBreadCrumbTitle().toString();
	        	
	            fragmentManager.popBackStackImmediate();
	            
	            navigateTo(previous.getName(), previousTitle, true);
	        }
	        else
	        {
	        	// Only send analytics in this special case, all others screen navigation should be already tracked
	        	boolean sendAnalytics = isTaskRoot();
	        	
	        	PayTvLog.debug(logTag, "[finish] analytics? " + sendAnalytics);
	        	
	        	// isTaskRoot is true when this activity is the last one in its task, so finishing
	        	// leaves the app; the analytics batch is flushed first.
	        	if(sendAnalytics){
					AnalyticsTracker.disableTimerReceiver(getApplicationContext());
					AnalyticsTracker.updateBatch(this);
	        	}
	        	
	        	finish();
	        }
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Make sure session exists
		if (null == GVPClient.getStoredGVPSession())
		{
	        // With no stored session the user is sent to login, and launchActivity also finishes
	        // this activity.
	        launchActivity(LoginActivity.class, null, false);
		}
	
		paused = false;
		
		if(GvpConfigManager.getInstance().isLiveOttEnabled(getApplicationContext())){
			// loadState 0 means channels were never loaded, so a full EPG sync runs; otherwise
			// only a refresh runs.
			if(loadState == 0){
				GVPClient.executeOffline(new EpgSyncRunnable(this), null);
			}else{
				GVPClient.executeOffline(new RefreshRunnable(this), null);
			}
		}
		
		// Runs two seconds later on the shared timer thread; onPause schedules its counterpart
		// with the same delay.
		timer.schedule(new CounterIncrementTask(this), 2000L);
		// Broadcasts from before this call are not received, so onCreate's updateNetworkInfo call
		// sets the initial connected value.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

    @Override
	protected void onPause() 
	{
		super.onPause();
		
		paused = true;
		
		timer.schedule(new CounterDecrementTask(this), 2000L);
	    unregisterReceiver(connectivityReceiver);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);

		// Recover a player fragment recreated by the system so that it can be stopped
		Fragment vodPlayer = fragmentManager.findFragmentByTag(FragmentNavigation.PLAY_VOD.name());
		Fragment livePlayer = fragmentManager.findFragmentByTag(FragmentNavigation.PLAY_LIVE.name());
		
		// The system recreates added fragments from saved state. A player found by its tag is
		// adopted and then stopped at once, so nothing plays after recreation. The VoD tag is
		// checked first.
		if (null != vodPlayer) 
			playerFragment = (VoDPlayerFragment) vodPlayer;
		else if (null != livePlayer)
			playerFragment = (LivePlayerFragment) livePlayer;

		stopPlayer();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedState) 
	{
	    super.onSaveInstanceState(savedState);

	    if (null != searchView)
	    {
	      // Clears the query text without submitting it (false) and collapses the field.
	      searchView.setQuery("", false);
	      searchView.setIconified(true);
	    }
	}
	
	/**
	 * Builds a new adapter over the static channel list each time instead of notifying the old
	 * one. It passes root id 0 when there is no root channel yet.
	 */
	final void refreshMenuAdapter(){
		DrawerChannelAdapter adapter = new DrawerChannelAdapter(
				getApplicationContext(), 
				channels, 
				null != rootChannel ? rootChannel.id : 0,
				selectedMenuIndex);

		drawerList.setAdapter(adapter);
		// Select the appropiate menu option
  		updateMenuSelection();
	}
	
	@Override
	public void onChannelSelected(LiveChannel channel) 
	{
        if (null != epgResolver) {
            // The last viewed channel is recorded even when no player is running.
            epgResolver.setLastViewedChannel(channel.id);
        }
        
		// Only a running player switches channel, and it goes through the live player type.
		if (playerActive && null != playerFragment) {
			((LivePlayerFragment) playerFragment).playChannel(channel);
		}
	}
	
	@Override
	public void onDetailSelected(int contentId, String title)
	{
		showWebviewDetail(contentId, title);
	}
	
	@Override
	public void onOptionSelected(int channelId, boolean fullScreen)
	{
		// Show the live player
    	if (null != epgResolver) {
        	// Guide it to the last viewed channel
            epgResolver.setLastViewedChannel(channelId);
        }
    	
		// When offline, the connection dialog is shown and no player is started, but the last
		// viewed channel was already recorded above.
		if (!connected)
		{
			showErrorDialog(StringResources.dialog_connection_text);
		}
		else 
		{
			// The fragment behind the player is hidden after the previous player is stopped,
			// because stopPlayer shows it again.
			stopPlayer();
			
			setHidingFragmentVisibility(false);
			
			playerFragment = LivePlayerFragment.newInstance(channelId, fullScreen);

			transaction = fragmentManager.beginTransaction();

			// An embedded player plays in the live area with a fast fade. A full-screen one takes
			// over the main container.
			if(!fullScreen){
				transaction.setCustomAnimations(
                        Animations.fade_in_fast,
                        Animations.fade_out_fast);
				transaction.add(ViewIds.wrapper_live_area, playerFragment, FragmentNavigation.PLAY_LIVE.name());
			}else{
				transaction.add(contentContainerId, playerFragment, FragmentNavigation.PLAY_LIVE.name());
			}
			
			transaction.commit();
			
			playerActive = true;
		}
	}
    
	@Override
	public void onSessionRequestSuccess(GVPSession response) 
	{
	}

	/**
	 * Shows an error dialog or closes the session depending on the error code.
	 *
	 * @param error Exception thrown
     */
	@Override
	public void onSessionRequestFailure(GVPClientException error) 
	{
		// serverCategory is false when offline or when the code is NO_NETWORK, and that shows the
		// connection dialog. Otherwise a network or cancelled error shows the generic message, and
		// any other code logs out. For example, NETWORK_EXCEPTION while connected gives the
		// generic message.
		int errorCode = error.getThrowableCode();

		// Errors with code -100000 are ignored
		if (errorCode != GVPClientException.DEFAULT_THROWABLE_CODE) {
			boolean serverCategory = connected && (errorCode != GVPClientException.NO_NETWORK);

			boolean errorCategory = (errorCode == GVPClientException.NETWORK_EXCEPTION) || (errorCode == GVPClientException.REQUEST_CANCELLED_EXCEPTION);

			boolean ignoredCategory = (errorCode == GVPClientException.DEFAULT_THROWABLE_CODE);

			if (!serverCategory) {
				// Connection lost or network error
				showErrorDialog(StringResources.dialog_connection_text);
			} else if (!errorCategory && !ignoredCategory) {
				// Any other error closes the session
				performLogout();
			} else {
				showErrorDialog(StringResources.generic_error_message);
			}
		}
	}

	@Override
	public final void onRetry() 
	{
		// Retrying clears the current player; a new one starts only through a later selection.
		stopPlayer();
	}
	
	/**
     * Stops and removes the current player, if any.
     */
	public void stopPlayer() 
	{
		if (null != playerFragment) 
		{
			// The webview is shown again
			setHidingFragmentVisibility(true);

			// Playback is stopped before the fragment is removed, then both flags are cleared so
			// the selection callbacks treat the screen as having no player.
			playerFragment.stopPlayback();
			
			transaction = fragmentManager.beginTransaction();
			transaction.remove(playerFragment);
			transaction.commit();
			
			playerActive = false;
			playerFragment = null;

			// Unlock the menu. It will be lock when the user plays VoD content to
			// avoid changing the content and leaving a trail of players running
			// in the background
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * Shows an error dialog with the given message.
	 */
	void showErrorDialog(final int messageBody) {
		// The theme's alertDialogIcon attribute is resolved to a resource id so the icon follows
		// the current theme. OK has no listener, so it only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TypedValue typedValue = new TypedValue();
		Theme theme = getTheme();
		theme.resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
		
		builder.setMessage(messageBody)
	           .setTitle(StringResources.login_error_dialog_title)
	           .setIcon(typedValue.resourceId)
	           .setPositiveButton(StringResources.dialog_button_ok, null)
	           .show();
	}
	
	private void fetchSession() {
 		 // Results go to a ChannelsSessionListener built around this activity; the channels are
 		 // loaded from there.
 		 GVPClient.getGVPSession(this, new ChannelsSessionListener(this));
	}
	
	// Requests the session unless the activity was started right after a login
	private void refreshSessionIfNeeded() {
		boolean fetch = true;
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			// A "login" extra set to true skips the request, since the session was just obtained.
			if (extras.getBoolean("login", false)) {
				fetch = false;
			}
			// The extra is removed after reading, so a later call on the same intent does fetch
			// the session.
			getIntent().removeExtra("login");
		}
		if (fetch) {
			GVPClient.getGVPSession(this, new BaseSessionListener(this));
		}
	}
	
	/**
	 * Runs the EPG sync again after EPG_REFRESH_PERIOD when a screen is shown then. A new schedule
	 * replaces the pending one, so one chain of refreshes runs however often the sync is started.
	 */
	static synchronized void scheduleEpgRefresh(final BaseActivity activity) {
		if (null != epgRefreshTask) {
			epgRefreshTask.cancel();
		}
		// One-shot: it fires once after the period, and it runs the sync only if loadState is
		// above 0 at that moment.
		epgRefreshTask = new TimerTask() {
			@Override
			public void run() {
				if (loadState > 0) {
					GVPClient.executeOffline(new EpgSyncRunnable(activity), null);
				}
			}
		};
		timer.schedule(epgRefreshTask, EPG_REFRESH_PERIOD);
	}

	/**
	 * Forgets the signed-out user's menu and EPG refresh, so the next session loads its own
	 * channels.
	 */
	static synchronized void resetSession(BaseActivity activity) {
		if (null != epgRefreshTask) {
			epgRefreshTask.cancel();
			epgRefreshTask = null;
		}
		// The menu goes back to its first entry with no pending choice, and the channel structures
		// are emptied in place.
		rootChannel = null;
		channels.clear();
		channelsByParent.clear();
		selectedMenuIndex = 0;
		pendingMenuIndex = -1;
	}

	private void performLogout() {
		// Force analytics report before logging out
		AnalyticsTracker.updateBatch(this);
    	AnalyticsTracker.disableTimerReceiver(getBaseContext());

    	// The logout request is only sent here. Local live channels and recording schedules are
    	// cleared right away, without waiting for its result.
    	GVPClient.logoutSession(new LogoutSessionListener(this));
	  	  
	  	// Clean live OTT programs and schedules
	  	EPGManager.getInstance(getApplicationContext()).cleanPersonalLiveChannels();
    	PVRManager.getInstance(getApplicationContext()).cleanRecordingSchedules();
	}
	
	protected final void setupWebView(final Context context)
	{
		// This WebView is not attached to any layout. It loads the base URL with DOM storage and
		// the app cache kept in cacheDir, so cacheDir must be set first, as onCreate does.
		WebView webview = new WebView(context);
		WebSettings settings = webview.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(cacheDir.getAbsolutePath());
		
		webview.setWebViewClient(new WebViewPageClient(this));
		webview.setWebChromeClient(new WebConsoleChromeClient(this));
	
		webview.loadUrl(GvpConfigManager.getInstance().getBaseUrl(this));
	}
	
	private void onSearchFinished()
	{
		// Build the menu entries from the menu titles
		channels = new ArrayList<Channel>();
		
		// Each title becomes a channel with id 0 and parentId -1, which getNonRootChannels skips.
		for (String title : menuTitles)
		{
			Channel chTemp = new Channel();
			chTemp.id = 0;
			chTemp.parentId = -1;
			chTemp.title = title;
		  
			channels.add(chTemp);
		}
	  
		// If no root, not this device's customized categories hierarchy
		if (null == rootChannel) channels.remove(channels.size() - 1);
	  
		refreshMenuAdapter();
	}
	
	/**
	 * Takes the first channel as root, adds its direct children to the menu and groups
	 * the rest by parent, skipping PIN protected channels and the TVoD channel tree.
	 */
	void processChannels(List<Channel> channelList, GVPSession session)
	{
		if (null != channelList && null != session)
		{
			ChannelMap channelMapSettings = session.getGvpConfiguration().getChannelMapSettings();
			// -1 when the session has no channel map settings.
			int tvodChannelId = null != channelMapSettings ? channelMapSettings.tvTVoDChannelId : -1;
			
			if (!channelList.isEmpty())
			{
				// remove(0) takes the root out of the caller's list, so the loop below never sees
				// it.
				rootChannel = channelList.remove(0);
				// Resets the menu to the fixed entries, now including the last title because a
				// root exists, before the children are appended.
				onSearchFinished();
				channelsByParent.clear();
				
				for (Channel channel : channelList)
				{
					if (!channel.requiresPin && channel.id != tvodChannelId)
					{
						// For example, with root id 10 a channel whose parentId is 10 becomes a
						// menu row. One whose parentId is 42 joins the group for 42, unless 42 is
						// the TVoD channel.
						if (channel.parentId == rootChannel.id)
						{
							channels.add(channel);
						}
						else if (channel.parentId != tvodChannelId)
						{
							ArrayList<Channel> children = channelsByParent.get(channel.parentId);
							if (null == children)
							{
								children = new ArrayList<Channel>();
								channelsByParent.put(channel.parentId, children);
							}
							children.add(channel);
						}
					}
				}
			}
		}
		
		// Runs even when the list or the session is null, so the drawer always reflects the
		// current static list.
		refreshMenuAdapter();
	}

	protected void onChannelIdsReceived(List<Integer> channelIds) {
	}
	
	public final void showProgramDetail(LiveProgram program)
	{
		if (!LiveProgram.isEmpty(program)) 
		{
	        FragmentManager fragmentManager = getFragmentManager();
	        
	        // The fixed "detailDialog" tag stops a second dialog from stacking while one is
	        // showing.
	        if (null == fragmentManager.findFragmentByTag("detailDialog")) 
	        {
	        	DetailDialogFragment dialog = DetailDialogFragment.newInstance(program);
		        // The dialog is given a ChannelProgramSelectionListener built around this activity
		        // as its pending action.
		        dialog.setPendingAction(new ChannelProgramSelectionListener(this));
	            dialog.show(fragmentManager, "detailDialog");
	        }
		}
	}

	public final void showWebviewDetail(int contentId, String title)
	{
		if (!connected)
		{
			showErrorDialog(StringResources.dialog_connection_text);
		}
		else 
		{		
			stopPlayer();
			
			FragmentNavigation navigationItem = FragmentNavigation.DETAIL;
			
			Bundle extras = new Bundle();
			extras.putParcelable("extraNav", buildNavigationExtra(navigationItem, title, selectedMenuIndex));
			
	        ParcelableState state = new ParcelableState();
	        state.index = -1;
	        // The detail content id travels in the count field, with index -1.
	        state.count = contentId;
	        
	        extras.putParcelable("extraWebview", state);
	        
			BackStackEntry entry = getTopBackStackEntry();
			
			// If the detail screen is already on top, its fragment is reused: the arguments are
			// merged, the page reloads and the view is tracked here. Otherwise a new fragment
			// replaces the content.
			if (null != entry && entry.getName().equalsIgnoreCase(navigationItem.name())) 
			{
	        	WebviewFragment webviewFragment = (WebviewFragment) fragmentManager.findFragmentByTag(navigationItem.name());
	        	webviewFragment.getArguments().putAll(extras);
	        	webviewFragment.restoreArguments(extras);
	        	webviewFragment.loadUrl();
	        	
				AnalyticsTracker.trackVodDetail(getApplicationContext(), String.valueOf(contentId));
				
				navigateTo(navigationItem.name(), title, false);
			}
			else 
			{
			    Fragment contentFragment = new WebviewFragment();
			    contentFragment.setArguments(extras);
			    
				transaction = replaceFragment(contentFragment, contentId, title, navigationItem.name(), false);
				transaction.commit();

				// Applies the replace now instead of at the next pass of the main loop.
				fragmentManager.executePendingTransactions();
			}
		}
	}
	/**
	 * Returns the transaction without committing it; the caller commits. clearBackStack only
	 * controls whether animations are set, and the entry is always added to the back stack. The
	 * tag names the entry, and getCurrentNavigation parses it as a FragmentNavigation. The index
	 * is stored as short-title text, so 1234 becomes "1234".
	 */
	protected final FragmentTransaction replaceFragment(Fragment newFragment, int index, String title, String tag, boolean clearBackStack)
	{
		FragmentTransaction localTransaction = fragmentManager.beginTransaction(); 

		if(!clearBackStack){
			localTransaction.setCustomAnimations(
					Animations.fade_in_fragment,
					Animations.fade_out_fragment,
					Animations.fade_in_fragment,
					Animations.fade_out_fragment);
		}
			
		if (null == title) title = "";
	        
		localTransaction.setBreadCrumbTitle(title);
		localTransaction.setBreadCrumbShortTitle(String.valueOf(index));
		localTransaction.addToBackStack(tag);
		localTransaction.replace(contentContainerId, newFragment, tag);
	        
		return localTransaction;
	}
	
	private Parcelable buildNavigationExtra(FragmentNavigation navigationItem, String title, int menuIndex)
	{
		NavigationArgs extras = new NavigationArgs();
        extras.navigation = navigationItem.name();
        extras.title = title;
        extras.position = menuIndex;
        extras.enabled = true;
        
        if (navigationItem == FragmentNavigation.LIBRARY)
        {
        	// Counts from the last title. For example, with four titles and menuIndex 3,
        	// libraryIndex is 3 - 4 + 1 = 0.
        	extras.libraryIndex = menuIndex - menuTitles.length + 1;
        }

		return extras;
	}
    
	public final void updateMenuSelection()
	{
		if (null != drawerList) 
		{
			// Select the appropiate menu option
	  		drawerList.setItemChecked(selectedMenuIndex, true);
		}
	}
	
    /**
     * Acts only when a pending index is set and lies inside the channel list. The section is
     * picked by position, and the title comes from the pending channel.
     */
    public void openMenuSection(int position)
    {
		FragmentNavigation navigationItem = null;
		
		Class<?> navigationActivity = null;
		
		if (-1 != pendingMenuIndex && channels.size() > pendingMenuIndex) 
		{
			Channel channel = channels.get(pendingMenuIndex);

			if (position == onNowMenuIndex) 
			{
				navigationItem = FragmentNavigation.ON_NOW;
				navigationActivity = OnNowActivity.class;
			}
			else if (position == libraryMenuIndex) 
			{
				if (!connected) 
				{
					// Offline: the pending choice is dropped and the checked row goes back to the
					// current section before the dialog appears.
					pendingMenuIndex = -1;
					
					updateMenuSelection();
					
					showErrorDialog(StringResources.dialog_connection_text);
					
					return;
				}
				
				navigationItem = FragmentNavigation.LIBRARY;
				navigationActivity = LibraryActivity.class;
			}
			else if (position == tvGuideMenuIndex) 
			{
				navigationItem = FragmentNavigation.TV_GUIDE;
				navigationActivity = TVGuideActivity.class;
			}
			else
			{
				navigationActivity = null;
				PayTvLog.debug(logTag, "[startActivity] No item selected");
			}
			
			if (null != navigationActivity)
			{
				NavigationArgs extras = (NavigationArgs) buildNavigationExtra(navigationItem, channel.title,
						pendingMenuIndex);

				// If the target is this same activity class, nothing is launched, but the
				// selection is still committed below.
				if (!navigationActivity.getCanonicalName().equals(this.getClass().getCanonicalName())) {
					// Launch the new activity to actually display new content
					launchActivity(navigationActivity, extras, true);
				}
				
				selectedMenuIndex = pendingMenuIndex; 
				pendingMenuIndex = -1;
			}
		}
    }

    /**
     * Finishes this activity after starting the target, with the transition animation suppressed.
     * Login gets a new cleared task and a "logout" boolean; any other target gets the
     * NavigationArgs under "extraNav".
     */
    void launchActivity(Class<?> destinationActivity, NavigationArgs extras, boolean somethingChanged)
    {
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent (this.getApplicationContext(), destinationActivity);
    	
    	if (destinationActivity.equals(LoginActivity.class)) 
    	{
    		bundle.putBoolean("logout", somethingChanged);

        	// Start a fresh task for the login screen
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	}
    	else 
    	{
    		bundle.putParcelable("extraNav", extras);
    	}
    	
    	intent.putExtras(bundle);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
 	    startActivity(intent);
 	    finish();
 	    // Zero resource ids disable the enter and exit animations for the finish and start above.
 	    overridePendingTransition(0, 0);
    }
    
    void navigateTo(String screen, String title, boolean closeDrawer)
    {
    	// Only the main sections show the drawer indicator
    	if (!screen.equalsIgnoreCase(FragmentNavigation.ON_NOW.name())
    			&& !screen.equalsIgnoreCase(FragmentNavigation.LIBRARY.name())
    			&& !screen.equalsIgnoreCase(FragmentNavigation.TV_GUIDE.name()))
    	{
    		setDrawerIndicator(false);
    	}
    	else
    	{
    		setDrawerIndicator(true);
    	}
    	
    	setActionBarTitle(title);
    	
    	if (closeDrawer)
    	{
    		// The drawer closes only on request; onBackPressed asks for it and showWebviewDetail
    		// does not.
    		drawerLayout.closeDrawer(Gravity.LEFT);
    	}
    }
	
    public static List<Channel> getChildChannels(int parentId)
	{
		// Returns null for a parent that has no grouped children.
		return channelsByParent.get(parentId);
	}
    
    public static Channel findChannelById(int id)
	{
    	// Linear scan in menu order that returns the first match, or null. A channel with parentId
    	// 0 is never returned.
    	Channel channel = null;
    	
		Iterator<Channel> iterator = channels.iterator();
		
		while (iterator.hasNext()) 
		{
			Channel channelItem = iterator.next();
			
			if (channelItem.parentId != 0 && channelItem.id == id)
			{
				channel = channelItem;
				break;
			}
		}
		
		return channel;
	} 
    
    public static List<Channel> getNonRootChannels()
	{
		List<Channel> nonRootChannels = new ArrayList<Channel>();
		
		for (Channel iterable_element : channels) 
		{
			// Only positive parent ids are kept, so the fixed entries with parentId -1 are left
			// out. A new list is built on each call.
			if (iterable_element.parentId > 0)
				nonRootChannels.add(iterable_element);
		}
		
		return nonRootChannels;
	}
    
	public static Channel getRootChannel()
	{
		return rootChannel;
	}
	
	// Title of the channel shown after the fixed menu entries
	String getChannelMenuTitle(int index)
	{
		// Index 0 is the first row after the fixed titles; with four titles it reads position 4.
		// An out-of-range position gives an empty string.
		int position = menuTitles.length + index;
		return position < channels.size() ? channels.get(position).title : "";
	}

	public final void selectMenuItem(int position) 
	{
		int n = menuTitles != null ? menuTitles.length : 0;
		
		// Positions at or beyond the title count are ignored, and so is any position when
		// menuTitles is null. The title is set even if the position is already selected.
		if (n > position) 
		{
			setActionBarTitle(menuTitles[position]);
			
			if (position != selectedMenuIndex) 
			{
				selectedMenuIndex = position;

				updateMenuSelection();
			}
		}
	}
	
	void selectPendingMenu(int position)
	{
		// Only records the choice and closes the drawer; openMenuSection consumes it.
		pendingMenuIndex = position;
		drawerLayout.closeDrawer(menuContainer);
	}

	public final void playVod(String contentId)
	{
		if (!connected)
		{
			showErrorDialog(StringResources.dialog_connection_text);
		}
		else 
		{
			// Block the menu so it cannot be invoked during a VoD playback
			// this helps preventing switching to other options and leaving
			// players running in the background
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			
			stopPlayer();
			
			// Added over the main container without animation and tagged PLAY_VOD, so
			// onRestoreInstanceState can find it after recreation.
			playerFragment = VoDPlayerFragment.newInstance(contentId);
			
			transaction = fragmentManager.beginTransaction();
			transaction.add(contentContainerId, playerFragment, FragmentNavigation.PLAY_VOD.name());
			transaction.commit();
			
			playerActive = true;
		}
	}
	
	public final void setActionBarTitle(String title)
	{
		// A null title leaves the current text unchanged.
		if (title != null) 
		{
			this.title = title;
			titleView.setText(this.title);
		}		
	}
	
	public final void setDrawerIndicator(boolean indicator)
	{
		// Home-as-up stays on. With the indicator off, the up arrow shows, and home presses reach
		// onBackPressed through onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.setDrawerIndicatorEnabled(indicator);
	}
	
	// Goes back when the indicator is hidden, otherwise opens or closes the drawer
	private void toggleDrawer()
	{
		if (!drawerToggle.isDrawerIndicatorEnabled())
		{
			onBackPressed();
		}
		else if (drawerLayout.isDrawerOpen(menuContainer))
		{
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
		else
		{
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}
	
	public final BackStackEntry getTopBackStackEntry()
	{
		BackStackEntry result = null;
		
		int entryCount = fragmentManager.getBackStackEntryCount();
		 
		if (entryCount > 0) 
		{
			// The last index is the top entry; an empty stack returns null.
			result = fragmentManager.getBackStackEntryAt(entryCount - 1);
		}
		
		return result;
	}

    @Override
	public final void onRefresh()
	{
		// Forwarded only to a running player.
		if (playerActive && null != playerFragment) {
			playerFragment.onWifiConnected();
		}
	}

    @Override
	public void onCategorySelected(int categoryId) 
	{
	}

	private void setHidingFragmentVisibility(boolean visibility)
    {
		// Sets the hint on the fragment tagged with the top entry's name, which replaceFragment
		// makes the same as the tag. With no entry or no fragment, nothing changes.
		BackStackEntry entry = getTopBackStackEntry();
		 
		if (null != entry)
		{
			String tag = entry.getName();
			Fragment fr = getFragmentManager().findFragmentByTag(tag);
			 
			if (null != fr) 
				fr.setUserVisibleHint(visibility);
		}
    }

	/**
	 * Updates the connection flag from the active network
	 */
	static NetworkInfo updateNetworkInfo(final Context context)
	{
		ConnectivityManager connectivityManager =
    		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// A null active network counts as disconnected, and a connecting one counts as connected.
		boolean _connected = false; 

		if(networkInfo != null) {
			_connected = networkInfo.isConnectedOrConnecting();
		}

		connected = _connected;

		return networkInfo;
	}
	
	static String getNetworkType(NetworkInfo networkInfo)
	{
		// Only isConnected is checked here, so a network that is still connecting gives "None",
		// unlike the flag set above.
		return networkInfo != null && networkInfo.isConnected()
				? (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : "Mobile")
				: "None";
	}
	
	public final void openTvGuide() 
	{
		// Does nothing when the menu has no guide entry.
		if (-1 != tvGuideMenuIndex) 
		{
			pendingMenuIndex = tvGuideMenuIndex;
			
			openMenuSection(pendingMenuIndex); 
		}
	}
	
	public final FragmentNavigation getCurrentNavigation()
	{
		FragmentNavigation result = null;
		
		BackStackEntry entry = getTopBackStackEntry();
		 
		if (null != entry) 
		{
			// Enum.valueOf needs the entry name to match a FragmentNavigation constant exactly, or
			// it throws IllegalArgumentException.
			result = FragmentNavigation.valueOf(entry.getName());
		}
		
		return result;
	}
	
	public final File getAppCacheDir()
	{
		return cacheDir;
	}
	
	public final void logout() 
	{
		// Offline shows the connection dialog and does not clear any session data.
		if (!connected)
		{
			showErrorDialog(StringResources.dialog_connection_text);
		}
		else 
		{
			performLogout();
		}
	}
}
