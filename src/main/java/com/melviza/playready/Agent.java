package com.melviza.playready;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.melviza.mediaplayer.Configuration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The agent for PlayReady library
 */
public class Agent
{
    /**
     * flag for {@link #deleteStoreFile(int)} only delete hds content protection
     * data
     */
    public static final int FLAG_DELETESTORE_HDS = 0x00000001;

    /**
     * flag for {@link #deleteStoreFile(int)} only delete PRCS data
     */
    public static final int FLAG_DELETESTORE_PRCS = 0x00001000;

    /**
     * the player type that is detected to be bound
     */
    private enum PlayerType
    {
        /**
         * the media player
         */
        MediaPlayer,
        /**
         * the audio player
         */
        AudioPlayer,
        /**
         * unknown player
         */
        Unknown,
        /**
         * not detect yet
         */
        NotTested
    }

    /**
     * cleanup expired license
     */
    public static void cleanupExpiredLicenses()
    {
        // Every static entry point follows this order: take the global lock, create a fresh Agent,
        // init, do one operation, then deinit and unlock in finally. agent stays null until
        // getInstance returns, so deinit runs only on an instance that was actually created.
        Agent agent = null;
        try
        {
            _lock();
            agent = Agent.getInstance();
            agent.init();
            agent._cleanupExpiredLicenses();
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            _unlock();
        }
    }

    /**
     * @deprecated Use {@link #deleteLicenses(MediaLicense)} instead.
     * @param license
     *            The license to delete.
     */
    @Deprecated
    public static void deleteLicense(MediaLicense license)
    {
        Agent agent = null;
        try
        {
            _lock();
            agent = Agent.getInstance();
            agent.init();
            agent._deleteLicense(license.getKeyId());
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            _unlock();
        }
    }

    /**
     * Delete the specified license.
     * 
     * @param license
     *            The license to delete.
     */
    public static void deleteLicenses(MediaLicense license)
    {
        Agent agent = null;
        try
        {
            _lock();
            agent = Agent.getInstance();
            agent.init();
            agent._deleteLicense(license.getKeyId());
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            _unlock();
        }
    }

    /**
     * Delete the secure store file
     */
    public static void deleteStoreFile()
    {
        // This works on the store directly, so no Agent instance and no init or deinit are needed,
        // only the global lock.
        try
        {
            _lock();
            _deleteStoreFile();
        } finally
        {
            _unlock();
        }
    }

    /**
     * Delete secure store data by type
     * 
     * @param flag
     *            one of the flags:
     *            {@link com.melviza.playready.Agent#FLAG_DELETESTORE_HDS},
     *            {@link com.melviza.playready.Agent#FLAG_DELETESTORE_PRCS}
     */
    public static void deleteStoreFile(int flag)
    {
        try
        {
            _lock();
            _deleteStoreFile(flag);
        } finally
        {
            _unlock();
        }
    }

    /**
     * Generate the license request message for the specified content
     * 
     * @param protectionData
     *            The protection data of the PlayReady content
     * @param customData
     *            The custom data
     * @return The license request message
     * @see {@link #processLicenseResponseMessage(byte[])}
     */
    public static byte[] generateLicenseRequestMessage(
            ProtectionData protectionData, String customData)
    {
        Agent agent = null;
        try
        {
            _lock();
            agent = Agent.getInstance();
            agent.init();
            agent.setMediaProperty(protectionData);
            return agent._generateLicenseAcqRequest(customData);
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            _unlock();
        }
    }

    /**
     * @deprecated This method was deprecated. Call
     *             {@link #generateLicenseRequestMessage(ProtectionData, String)}
     *             instead. Generate the license request message for the
     *             specified content
     * @param wrmHeader
     *            The WRM header of the PlayReady content
     * @param customData
     *            The custom data
     * @return The license request message
     * @throws DrmException
     *             If WRM header is not valid
     * @see {@link #processLicenseResponseMessage(byte[])}
     */
    @Deprecated
    public static byte[] generateLicenseRequestMessage(String wrmHeader,
            String customData) throws DrmException, IOException
    {
        // The detected player type only picks the class name shown in the warning; it does not
        // change the request.
        PlayerType playerType = whatPlayerBound();

        Log.w(TAG,
                "This method was deprecated.  Call generateLicenseRequestMessage("
                        + (playerType == PlayerType.AudioPlayer ? "AudioPlayer"
                                : "MediaPlayer")
                        + ".getProtectionData(ProtectionData.SCHEME_PLAYREADY, uri)) instead.");
        ProtectionData protectionData = null;

        // A null result and an IllegalArgumentException from the player both end in the same
        // IllegalArgumentException below. DrmException and IOException from the player still reach
        // the caller.
        try
        {
            protectionData = getProtectionData("PlayReady", wrmHeader);
        } catch (IllegalArgumentException e)
        {

        }

        if (protectionData == null)
        {
            throw new IllegalArgumentException("not a DRM content");
        }
        return generateLicenseRequestMessage(protectionData, customData);
    }

    /**
     * Get all licenses locally stored in the device
     * 
     * @return All licenses locally stored in the device
     */
    public static List<MediaLicense> getAllLicenses()
    {
        Agent agent = null;
        try
        {
            _lock();
            agent = Agent.getInstance();
            agent.init();
            // Lists every stored license through the legacy path with isProtectedFile false, not
            // the per-content path used by getLicenses(ProtectionData).
            return agent.getLicensesLegacy(false);
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            _unlock();
        }
    }

    /**
     * @return The name of the method
     */
    private static String getCallerMethodName()
    {
        return Thread.currentThread().getStackTrace()[2].getMethodName();
    }

    /**
     * Get the SDK info data
     * 
     * @param type
     *            The type of data
     * @return The info data
     */
    public static String getData(String type)
    {
        return _getData(type);
    }

    /**
     * Get the unique identifier for the Android device
     * 
     * @param context
     *            The context from the activity
     * @return The unique device identifier
     */
    public static String getDeviceId(Context context)
    {
        return Utils.Base16.encode(getRawDeviceId(context));
    }

    private static String getDrmPath(Context context)
    {
        return context.getFilesDir().getAbsoluteFile() + "/.drm";
    }

    /**
     * Classes are tried in order and the first one that loads wins, so MediaPlayer is used when
     * both are present. If neither is present this throws UnsatisfiedLinkError, an Error that
     * getProtectionData does not catch. A class without getProtectionData(String, String) gives
     * null.
     */
    private static Method getGetProtectionDataMethod()
    {
        Method method = null;
        try
        {
            String classNames[] = {
                    "com.melviza.mediaplayer.MediaPlayer",
                    "com.melviza.audioplayer.AudioPlayer"
            };
            Class<?> playerClass = null;
            for (int i = 0; i < classNames.length; ++i)
            {
                String className = classNames[i];
                try
                {
                    playerClass = Class.forName(className);
                    break;
                } catch (ClassNotFoundException ex)
                {
                    continue;
                }
            }
            if (playerClass == null)
            {
                throw new UnsatisfiedLinkError("Player is not found");
            }
            method = playerClass
                    .getMethod("getProtectionData", String.class, String.class);
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * Create a new Agent object
     * 
     * @return The Agent object
     */
    private static Agent getInstance()
    {
        // Always a new Agent, never a shared one. Each one runs _native_setup in its constructor,
        // so no instance is reused between calls.
        return new Agent(true);
    }

    /**
     * @deprecated This method was deprecated. Use
     *             {@link #getLicenses(ProtectionData)} instead
     * @param wrmHeader
     *            The WRM header of the PlayReady content
     * @return The list of MediaLicense objects
     * @throws DrmException
     *             not a DRM content
     * @throws java.io.IOException
     *             The input stream is closed or something wrong
     * @see MediaLicense
     */
    @Deprecated
    public static List<MediaLicense> getLicenseInfo(String wrmHeader)
            throws DrmException, IOException
    {
        return getLicenses(wrmHeader);
    }

    /**
     * @return The array of MediaLicense objects
     */
    private List<MediaLicense> getLicenses()
    {
        // A null array from native code yields an empty list, never null. Every element must be a
        // String, or the cast throws ClassCastException.
        Object[] licenses = _getLicenseInfo();
        List<MediaLicense> list = new ArrayList<MediaLicense>();
        if (licenses != null)
        {
            for (int i = 0; i < licenses.length; ++i)
            {
                String data = (String) licenses[i];
                final MediaLicense mediaLicense = new MediaLicense(data);
                list.add(mediaLicense);
            }
            return list;
        } else
        {
            return list;
        }
    }

    /**
     * Get the MediaLicense objects for the specified protection data
     * 
     * @param protectionData
     *            The protection data of the PlayReady content
     * @return The list of MediaLicense objects
     */
    public static List<MediaLicense> getLicenses(ProtectionData protectionData)
    {
        // A null argument returns an empty list before the lock is taken or any Agent is created.
        if (protectionData == null)
        {
            return new ArrayList<MediaLicense>();
        }
        Agent agent = null;
        try
        {
            lock();
            agent = getInstance();
            agent.init();
            agent.setMediaProperty(protectionData);
            // Only an AudioPlayer binding uses the legacy lookup; MediaPlayer and Unknown both use
            // _getLicenseInfo.
            PlayerType playerType = whatPlayerBound();
            if (playerType != PlayerType.AudioPlayer)
            {
                return agent.getLicenses();
            }
            return agent.getLicensesLegacy(true);

        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            unlock();
        }
    }

    /**
     * @deprecated This method was deprecated. Use
     *             {@link #getLicenses(ProtectionData)} instead
     * @param wrmHeader
     *            The WRM header of the PlayReady content
     * @return The list of MediaLicense objects
     * @throws DrmException
     *             not a DRM content
     * @throws java.io.IOException
     *             The input stream is closed or something wrong
     * @see MediaLicense
     */
    @Deprecated
    public static List<MediaLicense> getLicenses(String wrmHeader)
            throws DrmException, IOException
    {
        PlayerType playerType = whatPlayerBound();

        Log.w(TAG,
                "This method was deprecated.  Call Agent.getLicenses("
                        + (playerType == PlayerType.AudioPlayer ? "AudioPlayer"
                                : "MediaPlayer")
                        + ".getProtectionData(ProtectionData.SCHEME_PLAYREADY, uri)) instead");
        ProtectionData protectionData = null;

        // Unlike the deprecated generateLicenseRequestMessage, content the player cannot describe
        // gives an empty list here rather than an exception.
        try
        {
            protectionData = getProtectionData("PlayReady", wrmHeader);
        } catch (IllegalArgumentException e)
        {

        }

        if (protectionData == null)
        {
            return new ArrayList<MediaLicense>();
        }
        return getLicenses(protectionData);
    }

    /**
     * Get the MediaLicense objects for the specified key ID
     * 
     * @param keyId
     *            The key ID
     * @return The list of MediaLicense objects
     */
    public static List<MediaLicense> getLicenses(byte[] keyId)
    {
        // Null is rejected before any lock or native call.
        if (keyId == null)
        {
            throw new NullPointerException("keyId is null");
        }
        return getLicenses(ProtectionData.fromPlayReadyKeyId(keyId));
    }

    /**
     * @return The array of MediaLicense objects
     */
    private List<MediaLicense> getLicensesLegacy(boolean isProtectedFile)
    {
        // Same conversion as getLicenses(): a null array gives an empty list and every element
        // must be a String.
        Object[] licenses = _getLicenseInfoLegacy(isProtectedFile);
        List<MediaLicense> list = new ArrayList<MediaLicense>();
        if (licenses != null)
        {
            for (int i = 0; i < licenses.length; ++i)
            {
                String data = (String) licenses[i];
                final MediaLicense mediaLicense = new MediaLicense(data);
                list.add(mediaLicense);
            }
            return list;
        } else
        {
            return list;
        }

    }

    /**
     * Get the protection data through the getProtectionData method of the
     * bound player
     * 
     * @param scheme
     *            The protection scheme
     * @param uri
     *            The URI of the content
     * @return The protection data, or null if it cannot be obtained
     */
    static ProtectionData getProtectionData(String scheme, String uri)
            throws DrmException, IOException
    {
        ProtectionData protectionData = null;

        Method getProtectionDataMethod = getGetProtectionDataMethod();
        if (getProtectionDataMethod != null)
        {
            try
            {
                // The receiver is null, so the player's getProtectionData must be static.
                protectionData = (ProtectionData) getProtectionDataMethod
                        .invoke(null, scheme, uri);
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
                // Only IOException, DrmException and IllegalArgumentException causes reach the
                // caller. Any other cause, like the access failures above, is logged and ends in a
                // null return.
                Throwable throwable = e.getCause();
                if (throwable != null)
                {
                    if (throwable instanceof IOException)
                    {
                        throw (IOException) throwable;
                    } else if (throwable instanceof DrmException)
                    {
                        throw (DrmException) throwable;
                    } else if (throwable instanceof IllegalArgumentException)
                    {
                        throw (IllegalArgumentException) throwable;
                    }
                }
                Log.e(TAG, "failed to invoke getProtectionData");
            }
        }
        return protectionData;
    }

    /**
     * Get a unique identifier of the Android device It may be changed when
     * factory reset
     * 
     * @param context
     *            Context from the activity
     * @return The unique identifier
     */
    private static byte[] getRawDeviceId(Context context)
    {
        // ANDROID_ID must not be null; a null value makes normalizeDeviceId throw
        // NullPointerException.
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = normalizeDeviceId(androidId);
        byte[] source = Utils.Base16.decode(androidId);
        // The result is always 16 bytes. A shorter id is right-aligned after leading zero bytes:
        // 16 hex digits decode to 8 bytes that land in deviceId[8..15]. A longer id keeps only its
        // last 16 bytes, so a 20-byte id drops its first 4.
        byte[] deviceId = new byte[16];
        if (source.length <= deviceId.length)
        {
            System.arraycopy(source, 0, deviceId, deviceId.length
                    - source.length, source.length);
        } else
        {
            System.arraycopy(source, source.length - deviceId.length, deviceId,
                    0, deviceId.length);
        }
        return deviceId;
    }

    /**
     * Get the current system time
     * 
     * @return The current system time
     */
    public static int getSystemTime()
    {
        return _getSystemTime();
    }

    /**
     * @return If the object has been initialized
     */
    private boolean isInitialized()
    {
        return _isInitialized();
    }

    private static boolean isLicenseAcquisitionNeeded(DrmError error)
    {
        // The first code always asks for acquisition. The second does so only while
        // "playready.bind.acquireLicenseOnExpired" is true, which is the default when it is unset.
        // Every other code returns false.
        final int errCode = error.getErrorCode();
        if (errCode == 0x8004C013)
        {
            return true;
        }

        boolean ret = false;
        Configuration cfg = Configuration.getInstance();
        boolean needHandle = cfg.getBool(
                "playready.bind.acquireLicenseOnExpired", true);

        if (needHandle)
        {
            int value = 0;
            if (errCode == 0x8004C009)
            {
                value = 1;
            }
            ret = value != 0;
        } else
        {
            ret = false;
        }

        return ret;
    }

    private static boolean isSetup()
    {
        return _isSetup();
    }

    /**
     * Locks the object for exclusive use, guarding against access to the object
     * as long as its in use
     */
    public static void lock()
    {
        _lock();
    }

    /**
     * Normalize the id of the Android device
     * 
     * @param deviceId
     *            The id of the Android device
     * @return The id without dashes, padded to an even number of hex digits
     */
    private static String normalizeDeviceId(String deviceId)
    {
        // Dashes are stripped, and an odd length gets one leading "0" so Base16 decoding sees
        // whole bytes. For example, "a-bc" becomes "abc", then "0abc", which decodes to 2 bytes.
        if (deviceId.contains("-"))
        {
            String msg = "custom android id " + deviceId;
            deviceId = deviceId.replaceAll("-", "");
        }
        if (deviceId.length() % 2 == 1)
        {
            deviceId = "0" + deviceId;
        }
        return deviceId;
    }

    /**
     * Process the license response message from the DRM license server
     * 
     * @param response
     *            The license response message
     * @see #generateLicenseRequestMessage(ProtectionData, String)
     */
    public static void processLicenseResponseMessage(byte[] response)
    {
        Agent agent = null;
        // Null is rejected before the lock is taken, so no Agent is created for it.
        if (response == null)
        {
            throw new NullPointerException("response is null");
        }
        try
        {
            lock();
            agent = getInstance();
            agent.init();
            agent._processLicenseAcqResponse(response);
        } finally
        {
            if (agent != null)
            {
                agent.deinit();
            }
            unlock();
        }
    }

    /**
     * @deprecated Use
     *             {@link #generateLicenseRequestMessage(ProtectionData, String)}
     *             instead. Set the WRM header for PlayReady Content
     * @param wrmHeader
     *            The WRM header of the PlayReady content
     */
    @Deprecated
    private void setMediaProperty(byte[] wrmHeader)
    {
        _setContentPropertyWrmHeader(wrmHeader);
    }

    /**
     * Set the context for the SDK. This must be invoked from the activity once
     * Agent is available
     * 
     * @param context
     *            The context from the activity
     * @throws java.io.IOException
     *             If the DRM path exists and is not a directory
     */
    public static void setup(Context context) throws IOException
    {
        // Loads the native library before _setup and the other native calls.
        LibraryLoader.loadLibrary(context);
        if (context == null)
        {
            throw new NullPointerException("context is null");
        }
        // The store lives in a ".drm" directory under the app's files dir, e.g. <filesDir>/.drm.
        // It is created here if missing, before _setup receives the path.
        String drmPath = getDrmPath(context);
        checkAndCreatePath(drmPath);
        _setup(drmPath, getRawDeviceId(context));
    }

    /**
     * Set the context for the SDK. This must be invoked from the activity once
     * Agent is available
     * 
     * @param context
     *            The context from the activity
     * @param drmPath
     *            The path for the secure store file
     * @throws java.io.IOException
     *             If the DRM path exists and is not a directory
     */
    public static void setup(Context context, String drmPath)
            throws IOException
    {
        // Unlike setup(Context), this overload does not call LibraryLoader.loadLibrary and does
        // not check context for null.
        checkAndCreatePath(drmPath);
        _setup(drmPath, getRawDeviceId(context));
    }

    /**
     * Unlocks the object for exclusive use, guarding against access to the
     * object as long as its not in use
     */
    public static void unlock()
    {
        _unlock();
    }

    /**
     * @return The player type that is bound
     */
    private static PlayerType whatPlayerBound()
    {
        // The result is cached for the rest of the process: once set, the class lookup never runs
        // again. MediaPlayer wins when both classes exist, and the result is Unknown when neither
        // does.
        if (mPlayerType == PlayerType.NotTested)
        {
            // use double-check locking
            synchronized (Agent.class)
            {
                if (mPlayerType == PlayerType.NotTested)
                {
                    String classNames[] = {
                            "com.melviza.mediaplayer.MediaPlayer",
                            "com.melviza.audioplayer.AudioPlayer"
                    };
                    Class<?> playerClass = null;
                    for (int i = 0; i < classNames.length; ++i)
                    {
                        String className = classNames[i];
                        try
                        {
                            playerClass = Class.forName(className);
                            if (i == 0)
                            {
                                mPlayerType = PlayerType.MediaPlayer;
                            } else if (i == 1)
                            {
                                mPlayerType = PlayerType.AudioPlayer;
                            }
                            break;
                        } catch (ClassNotFoundException ex)
                        {
                            continue;
                        }
                    }
                    if (playerClass == null)
                    {
                        mPlayerType = PlayerType.Unknown;
                    }
                }
            }
        }
        return mPlayerType;
    }

    /**
     * the log tag
     */
    private static final String TAG = "Agent";
    /**
     * the player type, that is, technology, that the library is bound to
     */
    private static PlayerType mPlayerType = PlayerType.NotTested;

    /**
     * to keep the JNI counterpart reference, the instance pointer
     */
    private long mNativeInstance = 0;

    /**
     * Acquire the license from the input server
     * 
     * @param licServerUrl
     *            The URL of the license server
     * @param mediaUri
     *            The URI of the media
     * @param customData
     *            The custom data
     */
    @Deprecated
    public void acquireLicense(String licServerUrl, String mediaUri,
            String customData)
    {
        // Steps run in this order: build the challenge, post it to licServerUrl, store the
        // response, then clear the acquisition session.
        byte[] myChallenge = _generateLicenseAcqRequest(customData);
        byte[] httpResp = HttpClient.doTransaction(licServerUrl, null,
                mediaUri, myChallenge);
        _processLicenseAcqResponse(httpResp);
        boolean ackNeeded = _needsLicenseAcqAck();
        _clearLicenseAcqSession();
    }

    /**
     * Constructs an Agent. Use the static methods instead.
     * 
     * @deprecated
     */
    @Deprecated
    public Agent()
    {
        // Unlike the private constructor, this one logs a deprecation warning. Both create the
        // native counterpart, and neither calls _init.
        Log.w(TAG, "The constructor of Agent has been deprecated.");
        _native_setup();
    }

    /**
     * the private constructor that is used instead
     * 
     * @param testing
     *            this satisfies the need to put a parameter in, effectively
     *            forcing the direct use
     */
    private Agent(boolean testing)
    {
        // we don't invoke _init() here.
        // the Java caller has to manage the callflow, wherever he needs
        _native_setup();
    }

    private native void _bindLicense(Decoder rai);

    private native void _bindTest();

    private native void _cleanupExpiredLicenses();

    private native void _clearLicenseAcqSession();

    private native void _commit();

    private native void _deinit();

    private native void _deleteLicense();

    private native void _deleteLicense(byte[] keyIds);

    private static native void _deleteStoreFile();

    private static native void _deleteStoreFile(int type);

    private native byte[] _generateLicenseAcqAckRequest();

    private native byte[] _generateLicenseAcqRequest(String customData);

    private static native String _getData(String type);

    private native Object[] _getLicenseInfo();

    private native Object[] _getLicenseInfoLegacy(boolean isProtectedFile);

    private static native int _getSystemTime();

    private native void _init();

    private native boolean _isInitialized();

    private static native boolean _isSetup();

    private static native void _lock();

    private static final native void _native_init();

    private native void _native_release();

    private native void _native_setup();

    private native boolean _needsLicenseAcqAck();

    private native void _processLicenseAcqAckResponse(byte[] response);

    private native void _processLicenseAcqResponse(byte[] response);

    private native void _setContentProperty(Decoder rai);

    private native void _setContentPropertyKeyId(byte[] contentProperty);

    private native void _setContentPropertyWrmHeader(byte[] contentProperty);

    private static native void _setup(String drmPath, byte[] rawDeviceId);

    private static native void _unlock();

    @Deprecated
    public void bindLicense(Decoder rai)
    {
        _bindLicense(rai);

    }

    @Deprecated
    public void bindTest()
    {
        _bindTest();
    }

    /**
     * cleanup the secure store file
     */
    @Deprecated
    public void cleanup()
    {
        try
        {
            // Unlike cleanupExpiredLicenses(), this runs on the current instance and does not call
            // init or deinit around the native call.
            _lock();
            _cleanupExpiredLicenses();
        } finally
        {
            _unlock();
        }
    }

    @Deprecated
    public void commit()
    {
        _commit();
    }

    /**
     * deinitialize the secure store file
     */
    @Deprecated
    public void deinit()
    {
        _deinit();
    }

    /**
     * delete the license of the specific content
     */
    @Deprecated
    public void deleteLicense()
    {
        try
        {
            // Deletes the license for the content property already set on this instance; only the
            // global lock is taken here.
            _lock();
            this._deleteLicense();
        } finally
        {
            _unlock();
        }
    }

    /**
     * delete the license of the specific content
     */
    @Deprecated
    public void deleteLicenses()
    {
        try
        {
            _lock();
            this._deleteLicense();
        } finally
        {
            _unlock();
        }
    }

    @Deprecated
    public List<MediaLicense> getLicenseInfo()
    {
        // Uses the non-legacy lookup whatever player is bound, unlike getLicenses(ProtectionData).
        return getLicenses();
    }

    @Deprecated
    public void init()
    {
        _init();
    }

    /**
     * Set the WRM header given in Base64; file URIs are ignored
     * 
     * @deprecated Use
     *             {@link #generateLicenseRequestMessage(ProtectionData, String)}
     *             instead.
     * @param wrmHeader
     *            the WRM header
     */
    @Deprecated
    public void setContentProperty(String wrmHeader)
    {
        if (!wrmHeader.startsWith("file://"))
        {
            setMediaProperty(Base64.decode(wrmHeader, Base64.DEFAULT));
        }
    }

    /**
     * @deprecated Do not use this method if you do not have a Decoder object.
     *             Use {@link #setMediaProperty(ProtectionData)} instead
     * @param rai
     *            the Decoder object
     */
    @Deprecated
    public void setMediaProperty(Decoder rai)
    {
        _setContentProperty(rai);
    }

    /**
     * Set the ProtectionData used to acquire the license
     * 
     * @deprecated Use
     *             {@link #generateLicenseRequestMessage(ProtectionData, String)}
     *             instead.
     * @param protectionData
     *            The ProtectionData
     */
    @Deprecated
    public void setMediaProperty(ProtectionData protectionData)
    {
        if (protectionData == null)
        {
            throw new NullPointerException("protectionData is null");
        }
        // PlayReadyProtectionData is sent as a WRM header and PlayReadyKeyId as a key ID. Any
        // other subclass is only logged, and no content property is set.
        if (protectionData instanceof PlayReadyProtectionData)
        {
            _setContentPropertyWrmHeader(protectionData.getData());
        } else if (protectionData instanceof PlayReadyKeyId)
        {
            _setContentPropertyKeyId(protectionData.getData());
        } else
        {
            Log.e(TAG, "unsupported protection data " + protectionData.toString());
        }
    }

    /**
     * Check and create the directory if it does not exist
     * 
     * @param drmPath
     *            The directory to check
     * @throws java.io.IOException
     *             If the path exists and is not a directory
     */
    @SuppressLint("NewApi")
    private static void checkAndCreatePath(String drmPath) throws IOException
    {
        // Lets this thread read the disk without StrictMode flagging it, since setup is meant to
        // be called from the activity.
        StrictMode.allowThreadDiskReads();

        File folder = new File(drmPath);
        if (folder.exists())
        {
            if (!folder.isDirectory())
            {
                throw new IOException("IOException: " + folder.getPath()
                        + "is not a directory");
            }
        } else
        {
            // mkdir creates only the last path element, so the parent of drmPath must already
            // exist.
            folder.mkdir();
        }
    }
}
