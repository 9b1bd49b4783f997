package com.melvero.mca.gvpclient;

import android.app.Application;

import com.octo.android.robospice.okhttp.OkHttpSpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.melvero.mca.gvpclient.request.GVPRequestPersisterFactory;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Custom Spice Service to add the GVP Request Cache persister
 * Bind to this service in order to allow background processing of requests
 * 
 *
 */
public class GVPSpiceService extends OkHttpSpiceService {
	/**
	 * Used with TimeUnit.NANOSECONDS, so idle threads wait only 100 ns before ending.
	 */
	protected static final int KEEP_ALIVE_TIME = 100;

	/**
	 * Client created here when the parent service has none set
	 */
	private OkHttpClient fallbackOkHttpClient;
		
	/**
	 * Remove all cookies stored
	 */
	public static void cleanCookies() {
		// Relies on createOkHttpClient having installed a CookieManager as the process-wide
		// default.
		CookieManager manager = (CookieManager) CookieHandler.getDefault();
		CookieStore cookieStore = manager.getCookieStore();
		cookieStore.removeAll();
	}
	
	/**
	 * Add a caching persister for the GVP parent class
	 * 
	 * @param application	application
	 * 
	 * @return a new cache manager with defined persisters and cache directory
	 */
	@Override
	public CacheManager createCacheManager(Application application) throws CacheCreationException {
		CacheManager cacheManager = new CacheManager();
		cacheManager.addPersister(new GVPRequestPersisterFactory(application));
		return cacheManager;
	}
	
	/**
	 * Create an OK HTTP client, setting automatic cookie management
	 * 
	 * @return	an instance of HTTP client to perform requests
	 */
	@Override
	protected OkHttpClient createOkHttpClient() {
		OkHttpClient client = new OkHttpClient();
		
		// The same manager serves as the process default and the client's handler, which lets
		// cleanCookies clear this client's cookies.
		CookieManager manager = new CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(manager);
		client.setCookieHandler(manager);
		return client;
	}
	    
	/** 
	 * Executes requests in parallel, removing threads when not in use
	 * 
	 * @return customized Spice thread executor service 
	 */
	@Override
	protected ExecutorService getExecutorService() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) super.getExecutorService();
		executor.setKeepAliveTime(KEEP_ALIVE_TIME, TimeUnit.NANOSECONDS);
		// Core threads may time out as well, so the pool shrinks to no threads when idle.
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/** 
	 * Obtain the OkHttp client, calling the client creation when none is set
	 * 
	 * @return http client
	 */
	@Override
	protected OkHttpClient getOkHttpClient() {
		if (super.getOkHttpClient() == null) {
			if (fallbackOkHttpClient == null) {
				fallbackOkHttpClient = createOkHttpClient();
			}
			return fallbackOkHttpClient;
		}
		
		return super.getOkHttpClient();
	}

	/**
	 *  Changes the Spice default thread pool size to the GVP defined one
	 * 
	 *  @return 	number of threads to handle requests
	 */
	@Override
	public int getThreadCount() {
		// The pool size comes from GVPClient instead of the Spice default.
		return GVPClient.getCoreThreadCount();
	}
}
