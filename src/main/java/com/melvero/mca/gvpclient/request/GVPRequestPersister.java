/*
 * Caches request results as JSON files in one folder, one file per cache key. Saving serializes
 * the object through the GVPParser JSON generator into a file stream. Loading first checks the
 * file's age against the expiry and then parses the file with the stored mType. Both paths build
 * the file name through getCacheFileImpl, so a save and a later load with the same key meet at the
 * same file. A GVPResponse with null content or a nonzero status is handed back without being
 * written.
 */
package com.melvero.mca.gvpclient.request;

import android.app.Application;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.ObjectParser;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.melvero.mca.gvpclient.parsing.GVPParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class GVPRequestPersister<T> extends InFileObjectPersister<T> {

	/** TAG for logging. */
	private static final String TAG = GVPRequestPersister.class.getSimpleName();
	
	/**
	 * Class that canHandleClass compares against. The factory passes the request class here while
	 * the stored class is GVPResponse, so the lookup class and the stored class can differ.
	 */
	private Class<?> mPersisterLookUpClazz;

	/**
	 * Type handed to the JSON parser on read. Unlike a plain Class, it can carry generic arguments
	 * such as the content type of a response.
	 */
	private Type mType = null;

	/**
	 * Constructor.
	 * @param application application.
	 * @param clazz clazz
	 * @param cacheFolder cacheFolder
	 * @throws CacheCreationException exception
	 */
	public GVPRequestPersister(Application application, Class<T> clazz, File cacheFolder) throws CacheCreationException {
		// Uses clazz as the stored class, the parse type and the lookup class alike.
		this(application, clazz, cacheFolder, clazz, clazz);
	}
	
	/**
	 * Constructor.
	 * @param application application.
	 * @param clazz clazz
	 * @param cacheFolder cacheFolder
	 * @param type type used to parse the cached data
	 * @param persisterLookUpClazz class this persister handles
	 * @throws CacheCreationException exception
	 */
	public GVPRequestPersister(Application application, Class<T> clazz, File cacheFolder, Type type, Class<?> persisterLookUpClazz) throws CacheCreationException {
		super(application, clazz, cacheFolder);
		
		mType = type;
		mPersisterLookUpClazz = persisterLookUpClazz;
	}
	
	private String getCachePrefixImpl() {
		// The prefix is the runtime class's simple name plus an underscore, e.g.
		// "GVPRequestPersister_" for this class itself.
		return super.getClass().getSimpleName() + "_";
	}

	/**
	 * Writes the object as JSON to the cache file of the given key.
	 */
	final void saveData(T cachedObject, Object cacheKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		// Opening the stream creates or overwrites the key's file, and the finally block closes
		// the generator even when serialization throws.
		final JsonGenerator generator = GVPParser.createJSONGenerator(new OutputStreamWriter(getOutputStream(cacheKey)));		
		try {
			generator.serialize(cachedObject);
			generator.flush();
		} finally {
			generator.close();
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean canHandleClass(Class<?> clazz) {
		// This is exact equality, so subclasses of the lookup class are not matched.
		return clazz.equals(mPersisterLookUpClazz);
	}
	
	/**
	 * @param cacheKey cacheKey
	 * @return File
	 */
	public File getCacheFileImpl(Object cacheKey) {
		// For key "abc" the file is the folder plus "GVPRequestPersister_" followed by
		// toKey("abc"); load and save both resolve here.
		return new File(getCacheFolder(), getCachePrefixImpl() + toKey(cacheKey.toString()));
	}
	
	/**
	 * @param cacheFile cacheFile
	 * @return InputStream
	 */
	protected InputStream getInputStream(File cacheFile) throws FileNotFoundException, UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		return new FileInputStream(cacheFile);
	}
	
	/**
	 * @param cacheKey cacheKey
	 * @return OutputStream
	 */
	protected OutputStream getOutputStream(Object cacheKey) throws FileNotFoundException, UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		return new FileOutputStream(getCacheFileImpl(cacheKey));
	}
	
	/**
	 * @param cacheFile cacheFile
	 * @param cacheDuration cacheDuration, 0 means never expires
	 * @return boolean
	 */
	@Override
	protected boolean isCachedAndNotExpired(File cacheFile, long cacheDuration) {

		boolean result = false;
		
		if (cacheFile.exists()) {
			// Age is now minus last-modified, in milliseconds. With a duration of 60000, a file
			// written 90000 ms ago is expired, while a duration of 0 keeps any existing file
			// valid. A missing file always counts as not cached.
			long age = System.currentTimeMillis() - cacheFile.lastModified();
			result = true;
			if (cacheDuration != 0L && age > cacheDuration) {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public T loadDataFromCache(Object cacheKey, long maxTimeInCacheBeforeExpiry) throws CacheLoadingException {

		File cacheFile = getCacheFileImpl(cacheKey);
		
		T result = null;
		// Returns null both when no file exists and when it has expired.
		if (isCachedAndNotExpired(cacheFile, maxTimeInCacheBeforeExpiry)) {
			result = readCacheDataFromFile(cacheFile);
		}		

		return result;
	}

	/**
	 * @param cacheFile
	 * @return T result
	 * @throws CacheLoadingException
	 */
	@SuppressWarnings("unchecked") 
	@Override 
	protected T readCacheDataFromFile(File cacheFile) throws CacheLoadingException {

		T result = null;

		try {
			ObjectParser parser = GVPParser.createJSONObjectParser();
			// Parses with mType rather than the stored class, and the result is cast to T
			// unchecked.
			result = (T) parser.parseAndClose(getInputStream(cacheFile), Charsets.UTF_8, mType);
		} catch (FileNotFoundException e) {
			// A file that disappears between the age check and the read counts as a miss.
			result = null;
		} catch (Exception e) {
			// Any other failure, such as malformed JSON, deletes the file so the next load misses
			// instead of failing again, and then wraps the error.
			cacheFile.delete();

			throw new CacheLoadingException(e);
		}
		return result;
	}
	
	@Override
	public T saveDataToCacheAndReturnData(final T data, final Object cacheKey) throws CacheSavingException {

		// Only successful responses with content are cached
		if (data instanceof GVPResponse<?>) {
			// statusCode defaults to -1 in GVPResponse, so a response whose status was never
			// filled in is skipped as well.
			if (((GVPResponse<?>)data).getContent() == null || ((GVPResponse<?>)data).statusCode != 0) {
				return data;
			}
		}

		try {
			// In async mode the write runs on a new thread and its failures never reach the
			// caller, so data returns before the file exists. The factory turns async off in two
			// of its constructors.
			if (isAsyncSaveEnabled()) {
				new Thread() {
					@Override
					public void run() {
						try {
							saveData(data, cacheKey);
						} catch (Exception e) {
						}
					}
				}.start();
			} else {
				saveData(data, cacheKey);
			}
		} catch (Exception e) {
			// Only failures from a synchronous write surface here.
			throw new CacheSavingException(e);
		}
		return data;
	}
	
	@Override
	public String toString() {
		// The identity hash tells apart persister instances that share the same classes.
		return "["+System.identityHashCode(this)
				+" ,persisterClazz="+mPersisterLookUpClazz
				+" , type="+mType
				+", class="+getHandledClass()
				+"]";
	}
}
