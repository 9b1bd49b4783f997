package com.melvero.mca.gvpclient.request;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.util.CryptHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.NoSuchPaddingException;

/**
 * Class to persist to cache previously encrypted responses in a file.
 * 
 * @param <T>
 *          Type of the content to store in the cache.
 * @see GVPRequestPersister
 * 
 */
public class GVPCipherRequestPersister<T> extends GVPRequestPersister<T> {

  private static final String TAG = GVPCipherRequestPersister.class.getSimpleName();
  private static final String SEED_DEFAULT = UUID.randomUUID().toString();
  private static String sDeviceId;

  /**
   * Instantiates a new GVP cipher request persister.
   * 
   * @param application
   *          the application
   * @param startClass
   *          the start class
   * @param cacheFolder
   *          the cache folder
   * @throws CacheCreationException
   *           the cache creation exception
   */
  public GVPCipherRequestPersister(final Application application, final Class<T> startClass, final File cacheFolder)
      throws CacheCreationException {
    this(application, startClass, cacheFolder, startClass, startClass);
  }

  /**
   * Instantiates a new GVP cipher request persister.
   * 
   * @param pApplication
   *          the application
   * @param pStartClass
   *          the start class
   * @param pCacheFolder
   *          the cache folder
   * @param pSupportedClasses
   *          the supported classes
   * @param pInnerSupportedClass
   *          the inner supported class
   * @throws CacheCreationException
   *           the cache creation exception
   */
  public GVPCipherRequestPersister(final Application pApplication, final Class<T> pStartClass, final File pCacheFolder,
      final Type pSupportedClasses, final Class<?> pInnerSupportedClass) throws CacheCreationException {
    // Files are written through a cipher stream and read back through one, with the seed chosen at
    // each open.
    super(pApplication, pStartClass, pCacheFolder, pSupportedClasses, pInnerSupportedClass);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.octo.android.robospice.persistence.file.InFileObjectPersister#getInputStream(java.io.File)
   */
  @Override
  protected InputStream getInputStream(final File pFile) throws FileNotFoundException, UnsupportedEncodingException,
      InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    // Reading needs the same seed that was used for writing. A file written before a session token
    // existed is read with the token once one exists.
    return CryptHelper.getCipherInputStream(getSeed(), new FileInputStream(pFile));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.octo.android.robospice.persistence.file.InFileObjectPersister#getOutputStream(java.lang.Object)
   */
  @Override
  protected OutputStream getOutputStream(final Object pCacheKey) throws FileNotFoundException, UnsupportedEncodingException,
      InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    // The seed is taken at the moment of writing. See getSeed for the order in which it is chosen.
    return CryptHelper.getCipherOutputStream(getSeed(), new FileOutputStream(getCacheFileImpl(pCacheKey)));
  }

  /**
   * Gets the seed.
   * 
   * @return the seed to use by Cipher functions.
   */
  private String getSeed() {

    String seed = SEED_DEFAULT;

    // use session token as seed, if session data exist.
    GVPSession session = GVPClient.getStoredGVPSession();

    // Seed priority: the session access token, then the device id already computed, then a newly
    // computed device id. That id is kept in a static field, so all instances share it.
    if (session != null && session.getAccessToken() != null && session.getAccessToken().token != null) {
      seed = session.getAccessToken().token;
    } else if (sDeviceId != null) {
      seed = sDeviceId;
    } else {
      sDeviceId = GVPConfiguration.createDeviceId(getApplication().getApplicationContext());
      seed = sDeviceId;
    }

    return seed;
  }

  @Override
  public String toString() {
    return super.toString() + " [, seed=***]";
  }

}
