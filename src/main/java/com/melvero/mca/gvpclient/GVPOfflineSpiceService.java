/*
 * Spice service whose cache manager makes saving a no-op: the data is returned unchanged and
 * nothing is stored.
 */
package com.melvero.mca.gvpclient;

import android.app.Application;

import com.octo.android.robospice.persistence.CacheManager;

public class GVPOfflineSpiceService extends GVPSpiceService {

	@Override
	public CacheManager createCacheManager(Application application) {
		return new CacheManager(){
			@Override
			public <T> T saveDataToCacheAndReturnData(T data, Object cacheKey) {
				return data;
			}
		};
	}
}
