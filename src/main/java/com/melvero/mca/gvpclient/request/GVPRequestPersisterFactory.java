package com.melvero.mca.gvpclient.request;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * GVPRequestPersisterFactory
 * 
 * Factory for GVPRequestPersister instances creation.
 */
public class GVPRequestPersisterFactory extends InFileObjectPersisterFactory {

	/** TAG for logging. */
    private static final String TAG = GVPRequestPersisterFactory.class.getSimpleName();
	
    /**
     * The class needs an accessible no-argument constructor. The AssertionError is an Error, so
     * the catch in createInFileObjectPersister does not intercept it.
     */
    private  <T> T createInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
         } catch (Exception e) {
            throw new AssertionError(e);
        }
    } 
    
	/**
	 * Initializes a new instance of GVPRequestPersisterFactory.
	 * @param application Application.
	 */
	public GVPRequestPersisterFactory(Application application) throws CacheCreationException {
		super(application);
		// Saves run on the calling thread, so write errors surface as CacheSavingException.
		setAsyncSaveEnabled(false);
	}

	/**
	 * Initializes a new instance of GVPRequestPersisterFactory.
	 * @param application Application.
	 * @param cacheFolder cache folder.
	 */
	public GVPRequestPersisterFactory(Application application, File cacheFolder) throws CacheCreationException {
		super(application, cacheFolder);
		setAsyncSaveEnabled(false);
	}
	
	/**
	 * Initializes a new instance of GVPRequestPersisterFactory.
	 * @param application Application.
	 * @param listHandledClasses list of handled classes.
	 */
	public GVPRequestPersisterFactory(Application application, List<Class<?>> listHandledClasses) throws CacheCreationException {
		super(application, listHandledClasses);
	}

	/**
	 * Initializes a new instance of GVPRequestPersisterFactory.
	 * @param application Application.
	 * @param listHandledClasses list of handled classes.
	 * @param cacheFolder cache folder.
	 */
	public GVPRequestPersisterFactory(Application application, List<Class<?>> listHandledClasses, File cacheFolder) throws CacheCreationException {
		super(application, listHandledClasses, cacheFolder);
	}

	/** 
	 * {@inheritDoc}
	 * @see com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory
	 * @throws CacheCreationException
	 */
	@Override
	public <T> InFileObjectPersister<T> createInFileObjectPersister(Class<T> clazz, File cacheFolder) throws CacheCreationException {
		
		// The request is instantiated only to ask for its response type. The persister stores
		// GVPResponse but is looked up by the request class.
		if (GVPRequest.class.isAssignableFrom(clazz)) {
			
			try {
				GVPRequest<?> gvpReq = createInstance((Class<? extends GVPRequest>)clazz);
				Type type = gvpReq.getType();
				// A null type or any Exception falls through to a plain persister keyed and parsed
				// by the request class itself.
				if (type != null) {
					return new GVPRequestPersister<T>(
							getApplication(), 
							(Class<T>)GVPResponse.class, 
							cacheFolder,
							type,
							clazz);
				}
			} catch (Exception e) {}
			
		} else if (GVPResponse.class.equals(clazz)) {
			// This builds the same persister as the final fallback.
			return new GVPRequestPersister<T> (getApplication(), clazz, cacheFolder);
		}
	
		return new GVPRequestPersister<T> (getApplication(), clazz, cacheFolder);
		
	}
	
}
