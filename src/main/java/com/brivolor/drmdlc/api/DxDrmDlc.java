package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.brivolor.drmdlc.api.exceptions.DrmClientInitFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmInvalidFormatException;
import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;
import com.brivolor.drmdlc.api.exceptions.DrmNotSupportedException;
import com.brivolor.drmdlc.api.exceptions.DrmProvisioningFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.drmdlc.api.exceptions.DrmUpdateRequiredException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 *  Represents the DxDrmDlc. An instance of this class is created by the {@link #getDxDrmDlc(Context, DxLogConfig)}
 *  method, which is called by the client.  
 *
 */
public final class DxDrmDlc implements IDxDrmDlc, IDxDrmDlcDebug {

    private static final String TAG = "DxDrmDlc";
    private static final String DEFAULT_CONFIG =
            "DisabledModules = 10\n" +
                    "DebugLevel = 40\n" +
                    "LogcatLogs = True\n" +
                    "PeriodicObsoleteRightsCleanup = False\n" +
                    "SkipContentDownloadAfterLicAcq = True\n" +
                    "FirstPlayExpirationOneDateAsEndDate = True\n";

    /**
     * A single engine instance is shared per process. It is created lazily by the synchronized
     * getDxDrmDlc.
     */
    private static IDxDrmDlc g_dxDrmDlc = null;
    private static boolean bInitialized = false;

    private static final String URI_SCHEME_HTTP = "http";
    private static final String URI_SCHEME_HTTPS = "https";
    private static final String URI_SCHEME_MMS = "mms";
    private static final String URI_SCHEME_RSTP = "rstp";
    private static final String URI_SCHEME_FILE = "file";


    private static DxLogConfig mLogConfig = null;
    private Context context;
    private boolean mPerformClientTestPersonalization = false;
    private static DxDrmClient mDrmClient = null;
    private static boolean g_isClockSet = false;
    /**
     * The timeout is in seconds and is static, so it applies to every import and personalization
     * engine created afterwards.
     */
    private static int mHttpTimeoutInSec = 60;

    /**
     *
     * Constructs an IDxDrmDlc instance.
     * Initializes the DRM engine.
     *
     * @param context The Android application context received from the Android Java framework.
     * @throws DrmClientInitFailureException
     */
    private DxDrmDlc(Context context) throws DrmClientInitFailureException {

        this.context = context;
        // The platform utilities get the context before init runs, and init then writes files
        // under that context.
        DxPlatformUtils.setContext(context);
        init();
    }

    /**
     * Function creates a configuration file base on the default parameters and
     * the parameters provided by the extra argument.
     * 
     * @param extra - a string containing extra init parameters
     * @throws IOException
     * 
     */
    private void generateConfigFile(String extra) throws IOException
    {
        // Mode 0 is Context.MODE_PRIVATE. getDir creates the DxDrm directory when it is missing.
        File dir = context.getDir("DxDrm", 0);
        String configFileName = dir + "/DxDrmConfig.txt";

        // prepare output stream
        String configData = DEFAULT_CONFIG;
        // The file is rewritten from scratch on each call, so nothing from an earlier run
        // survives.
        FileOutputStream fosConfig = new FileOutputStream(configFileName);

        // Write default configuration data
        fosConfig.write(configData.getBytes());

        //Append extra data if exists
        if (extra != null) {
            // Extra lines follow the defaults. When a log config is present, keys such as
            // DebugLevel, DisabledModules and LogcatLogs therefore appear twice in the file.
            fosConfig.write(extra.getBytes());
        }

        //close stream
        fosConfig.close();
    }

    /**
     * Retrieves the instance of the DRM engine. On first call, initializes the DRM engine. 
     * 
     * @param context The Android application context received from the Android Java framework.
     * @return A reference to this DRM engine.
     * @throws DrmClientInitFailureException
     */
    static public synchronized IDxDrmDlc getDxDrmDlc(Context context) throws DrmClientInitFailureException {
        return getDxDrmDlc(context, null);
    }


    /**
     * Retrieves the instance of the DRM engine. 
     * On first call, initializes the DRM engine. 
     * 
     * @param context The Android application context received from the Android Java framework.
     * @param config The configuration of the logs and debug printouts.
     * @return A reference to this DRM engine.
     * @throws DrmClientInitFailureException
     */
    static public synchronized IDxDrmDlc getDxDrmDlc(Context context, DxLogConfig config) throws DrmClientInitFailureException {

        if (config != null) {
            mLogConfig = config;
        }

        // Only the first call constructs the engine, so the context and the log config that take
        // effect in the config file are those present on that first call. Later calls can replace
        // mLogConfig, which getLogsConfiguration then returns, but init has already run and the
        // file and log folders are not rebuilt.
        if (g_dxDrmDlc == null) {
            g_dxDrmDlc = new DxDrmDlc(context);
        }

        // The broadcast receiver gets the context of every call, not only the first.
        DxBroadcastReceiver.getDxBroadcastReceiver().setContext(context);

        return g_dxDrmDlc;
    }

    /**
     * Retrieves the software version.
     *
     * @return The software version.
     */
    private String getSoftwareVersion() {
        String clientVersion = "N/A";
        InputStream inputStream = null;
        try {
            // Only what one read call returns, at most 4096 bytes, becomes the version string.
            inputStream = getClass().getResourceAsStream("/assets/version.info");
            byte dataBuf[] = new byte[4096];
            if (null != inputStream) {
                int bytesRead = inputStream.read(dataBuf);
                // An empty stream makes read return -1, so the String constructor throws. The
                // exception is caught and the result stays "N/A".
                clientVersion = new String(dataBuf, 0, bytesRead);
            }
        } catch (Exception ex) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return clientVersion;
    }

    private void init() throws DrmClientInitFailureException {

        // bInitialized is static, so the config file, log folders and client timeout are set up
        // once per process, even if another instance were built.
        if (!bInitialized) {

            // The config file and log folders are prepared before DxDrmClient is first fetched and
            // given its timeout.
            initLogSettings();

            mDrmClient = DxDrmClient.getDxDrmClient();
            // This pushes the current timeout, 60 seconds unless set earlier, to the client on
            // first initialisation.
            mDrmClient.setConfigParam(EDxConfigurationParams.DX_DRM_OPERATION_NETWORK_TIMEOUT, mHttpTimeoutInSec);

            bInitialized = true;
        }
    }

    private void initLogSettings() {
        String configString = null;

        // create the config file
        try {
            configString = prepareConfigFileString();
            generateConfigFile(configString);

        } catch (IOException exp) {
        }

        // make sure the logs folder is available
        if (mLogConfig != null) {
            if (mLogConfig.getHttpLogPath() != null) {
                File httpLogFolder = new File(mLogConfig.getHttpLogPath());
                // The folders are created so that the log paths written into the config file
                // exist. The mkdirs result is not checked.
                httpLogFolder.mkdirs();
            }

            if (mLogConfig.getPlayReadyLogPath() != null) {
                File prLogFolder = new File(mLogConfig.getPlayReadyLogPath());
                prLogFolder.mkdirs();
            }
        }
    }
    /**
     * Performs the local personalization of the platform.
     */
    private void performLocalPersonalization() {
        // load PlayReady provisioning package from the /assets directory
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("PlayReady/provisioning.dat");

            // Only what a single read returns, at most 8000 bytes, is copied to provisioning.dat.
            byte buffer[] = new byte[8000];
            int bytesRead = is.read(buffer);

            File dir = context.getDir("DxDrm", 0);
            String provisioningFile = dir + "/provisioning.dat";

            // This overwrites any earlier provisioning.dat in the private DxDrm directory before
            // the native call reads that directory.
            FileOutputStream fos = new FileOutputStream(provisioningFile);
            fos.write(buffer, 0, bytesRead);
            fos.close();

            // perform the local personalization
            DxDrmDlcJniWrapper.PerformLocalPersonalization(dir.toString());
        } catch (Exception e) {
            // Failures are printed and dropped. performPersonalization detects them afterwards
            // through personalizationVerify.
            e.printStackTrace();
        }
    }

    /**
     * Prepares the initialization string that the engine uses to configure the logs.
     * @return The initialization string that the engine uses to configure the logs.
     */
    private String prepareConfigFileString() {
        // Never null, so generateConfigFile always appends this text after the defaults.
        String configString = "";

        configString += "EnableLaunchBrowser = False\n";
        configString += "ClearPlayReadyStoreAutomatically = False\n";

        if (mLogConfig == null) {
            // With no log config, LogcatLogs = False is written after the default True.
            configString += "LogcatLogs = False\n";
        } else {
            // The key file name, debug level and disabled modules are written only when a log
            // config was supplied.
            configString += "KeyFileName = DxKeyFile.dat\n";
            configString += "LogcatLogs = True\n";
            configString += "DebugLevel = " + mLogConfig.getLogLevel().getIntLogLevel() + "\n";
            configString += "DisabledModules = " + mLogConfig.getDisableModules() + "\n";

            if (mLogConfig.getHttpLogPath() != null) {
                configString += "HttpLog = " + mLogConfig.getHttpLogPath() + "\n";
            }

            if (mLogConfig.getPlayReadyLogPath() != null) {
                configString += "PlayReadyLog = " + mLogConfig.getPlayReadyLogPath() + "\n";
            }
        }


        return configString;
    }

    // Tracing is disabled in this build.
    private static void printTraceString(String message) {
    }

    /**
     * <p>
     * Imports rights for the specified content. 
     * 
     * 
     * 
     * 
     * @param customData Custom data.
     * @param silentAcquisitionUrl SAC url (if provided by the Cloud DRM service).
     * @param fileUri  The URI of the file containing the content to decrypt.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @param context
     */
    @Override
    public final void acquireRights(Context context, Uri fileUri, String customData, String silentAcquisitionUrl) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, DrmServerSoapErrorException, FileNotFoundException {
        // printTraceString does nothing, but its argument is still built, so a null fileUri throws
        // NullPointerException here.
        printTraceString("acquireRights() uri = " + fileUri.getPath());

        String fileName = fileUri.getPath();
        acquireRights(fileName, customData, silentAcquisitionUrl);
    }

    /**
     * <p>
     * Imports rights for the specified content. 
     * 
     * 
     * 
     * 
    
     * @param customData Custom data.
     * @param dxCloudDrmUrl CloudDRM url.
     * @param fileName  The fileName of the file containing the content to decrypt.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final void acquireRights(String fileName, String customData, String dxCloudDrmUrl) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, DrmServerSoapErrorException, FileNotFoundException {
        printTraceString("acquireRights() fileName = " + fileName);

        IDxDrmContent drmContent = mDrmClient.openDrmContent(fileName);

        //Check for custom data and set it
        if (customData != null) {
            drmContent.setTextAttribute(EDxTextAttribute.DX_ATTR_CUSTOM_DATA, customData, null);
        }

        //Check for CloudDRM url and set it
        if (dxCloudDrmUrl != null) {
            drmContent.setTextAttribute(EDxTextAttribute.DX_ATTR_SILENT_URL, dxCloudDrmUrl, null);
        }

        String cookies = mDrmClient.getCookies();
        // The cookies set through setCookies are sent only when non-empty, as an extra "Cookie:"
        // header on the rights request.
        if (cookies != null && !cookies.isEmpty()) {
            drmContent.setTextAttribute(EDxTextAttribute.DX_ATTR_ADDITIONAL_HEADER, "Cookie:" + cookies, null);
        }


        IDxCoreImportStream importStream[] = new IDxCoreImportStream[1];
        drmContent.startRightsAcquisition(importStream, EDxRightsAcquisitionMethod.DX_RIGHT_ACQ_METHOD_SILENT);

        // A null slot means the engine produced nothing to import, so the method returns without
        // any network exchange.
        if (importStream[0] != null) {
            DrmImportEngine importEngine = new DrmImportEngine(importStream[0],fileName, mHttpTimeoutInSec);
            importEngine.setImportListener(new DrmImportListener());
            try {
                // DrmHttpAuthenticationRequired is swallowed, so the caller sees a normal return
                // in that case. Other import failures propagate.
                importEngine.finish();
            }catch (DrmHttpAuthenticationRequired ex){
                // ignored
            }
        }
    }

    @Override
    public final void deletePersonalization() {
        try {
            // Failure to delete the personalization is ignored, so the call always returns
            // normally.
            mDrmClient.provisioningDelete(EDxDrmScheme.DX_SCHEME_PLAYREADY, "PlayReady");
        } catch (DrmGeneralFailureException drmGeneralFailureException) {
            // Ignore the exception in this case
        }
    }

    @Override
    public final void deletePlayReadyStore() {
        try {
            // Failure to clear the store is ignored, so the call always returns normally.
            mDrmClient.deleteAssets(16384L);
        } catch (DrmGeneralFailureException drmGeneralFailureException) {
            // ignored
        }
    }

    /**
     * <p>
     * Deletes the rights for the specified content. 
     * 
     * 
     * 
     * 
     * @param context
     * @param fileUri
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final void deleteRights(Context context, Uri fileUri) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, FileNotFoundException {
        printTraceString("deleteRights() uri = " + fileUri.getPath());

        IDxDrmContent drmContent = mDrmClient.openDrmContent(context, fileUri);
        drmContent.deleteRights();
        drmContent.close();
    }

    /**
     * <p>
     * Deletes the rights for the specified content. 
     * 
     * 
     * 
     * 
     * @param fileName
     * 
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final void deleteRights(String fileName) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, FileNotFoundException {

        IDxDrmContent drmContent = mDrmClient.openDrmContent(fileName);
        drmContent.deleteRights();

    }

    /**
     * <p>
     * Imports the drm object from the Uri
     * 
     * 
     * 
     * 
     * @param fileUri
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception IOException Thrown if an IO error occurs.
     */
    @Override
    public final void executeInitiator(Uri fileUri) throws DrmGeneralFailureException, DrmServerSoapErrorException, IOException {

        if (!fileUri.toString().startsWith("http://") && !fileUri.toString().startsWith("https://")) {
            executeInitiator(fileUri.toString());
        } else {
            printTraceString("executeInitiator() uri = " + fileUri.getPath());
            mDrmClient.importDrmObject(context, fileUri);
        }
    }

    /**
     * <p>
     * Imports the drm object from the fileName
     *
     * @param fileName Path or http(s) URL of the initiator.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception IOException Thrown if an IO error occurs.
     */
    @Override
    public final void executeInitiator(String fileName) throws DrmGeneralFailureException, DrmServerSoapErrorException, IOException {

        if (fileName.startsWith("http://") || fileName.startsWith("https://")) {
            Uri fileUri = Uri.parse(fileName);
            printTraceString("executeInitiator() uri = " + fileUri.getPath());
            mDrmClient.importDrmObject(context, fileUri);
        } else {

            File file = new File(fileName);
            if (!file.exists()) {
                // A missing file is reported as a bare IOException before the engine is called.
                throw new IOException();
            }

            printTraceString("executeInitiator() fileName = " + fileName);

            mDrmClient.importDrmObject(context, fileName);
        }
    }

    /**
     * <p>
     * Creates a challenge blob from an initiator.
     * 
     * 
     * 
     * 
     * @param pInitiator The initiator.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     */
    @Override
    public final IDxChallenge generateChallengeFromInitiator(String pInitiator) throws DrmGeneralFailureException {
        long challengeId = DxDrmCoreJNI.DxChallengeController_generateChallengeFromInitiator(pInitiator);

        // A zero id from the native call means no challenge was created.
        if (challengeId == 0) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, "failed to generate challenge for initiator: " + pInitiator);
        }

        return new DxChallenge(challengeId);
    }

    /**
     * <p>
     * Creates a challenge blob from content.
     * 
     * 
     * 
     * 
     * @param pRightsUrl The content to generate the challenge for.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     */
    @Override
    public final IDxChallenge generateLicenseChallengeFromContent(String pRightsUrl) throws DrmGeneralFailureException {
        long challengeId = DxDrmCoreJNI.DxChallengeController_generateLicenseChallengeFromContent(pRightsUrl);

        if (challengeId == 0) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, "failed to generate challenge for content: " + pRightsUrl);
        }

        return new DxChallenge(challengeId);
    }

    /**
     * <p>
     * Creates a challenge blob from a DRM header.
     *
     * @param pRightsUrl Pointer to a string that contains the DRM header information.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     */
    @Override
    public final IDxChallenge generateLicenseChallengeFromDrmHeader(String pRightsUrl) throws DrmGeneralFailureException {
        long challengeId = DxDrmCoreJNI.DxChallengeController_generateLicenseChallengeFromDrmHeader(pRightsUrl);

        if (challengeId == 0) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, "failed to generate challenge for DRM header: " + pRightsUrl);
        }

        return new DxChallenge(challengeId);
    }

    /**
     * <p>
     * Creates a challenge blob for platform personalization requests.
     * 
     * @param pDeviceInfo Device information.
     * @param pChallengeFromServer Challenge taken from the server response.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @return The personalization challenge.
     */
    @Override
    public final IDxChallenge generatePersonalizationChallenge(String pDeviceInfo, String pChallengeFromServer) throws DrmGeneralFailureException {

        long challengeId = DxDrmCoreJNI.DxChallengeController_generatePersonalizationChallenge(pDeviceInfo, pChallengeFromServer);

        if (challengeId == 0) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, "failed to generate personalization challenge.");
        }

        return new DxChallenge(challengeId, true);
    }

    /**
     * <p>
     * Creates a challenge blob for secure clock requests.
     * 
     * 
     * 
     * 
     * @return The secure clock challenge.
     */
    @Override
    public final IDxChallenge generateSecClockChallenge() {

        long challengeId = DxDrmCoreJNI.DxChallengeController_generateSecClockChallenge();
        return new DxChallenge(challengeId);
    }

    @Override
    public final IDxDrmDlcDebug getDebugInterface() {
        return this;
    }

    @Override
    public final String getDeviceID() {
        return DxNativeSpUtils.GetDeviceUniqueID();
    }

    /**
     * <p>
     * Retrieves the DRM version
     * 
     * 
     * 
     * 
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @return String containing the DRM version and DLC project versions.
     */
    @Override
    public final String getDrmVersion() throws DrmGeneralFailureException {
        String dlcVersion = getSoftwareVersion();
        String drmVersion = DxDrmVersion.getDrmVersion();
        // For example, with no version.info asset this yields "Drm Core Version : <core>;Dlc
        // Adaptation Version : N/A".
        drmVersion = "Drm Core Version : " + drmVersion + ";Dlc Adaptation Version : " + dlcVersion;
        return drmVersion;
    }

    @Override
    public final DxLogConfig getLogsConfiguration() {
        return mLogConfig;
    }

    /**
     * Retrieves the rights information for a content file. *
     * @param fileUri The URI of the file containing the content to decrypt
     * @param context
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not DRM-protected.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return Rights information for the specified content.
     */
    @Override
    public final IDxRightsInfo[] getRightsInfo(Context context, Uri fileUri) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, FileNotFoundException {
        printTraceString("getRightsInfo() uri = " + fileUri.getPath());

        // The URI is resolved to a path so that the path-based overload, with its secure clock
        // retry, does the work.
        String fileName = DxDrmUtils.resolveFile(context, fileUri);
        return getRightsInfo(context, fileName);
    }

    /**
     * Retrieves the rights information for a content file,
     * attempts to set the secure clock if needed and
     * attempts to get the rights information again.
     *
     * @param fileName fileName of the file containing the content to decrypt
     * @param context
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not DRM-protected.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return Rights information for the specified content.
     */
    @Override
    public final IDxRightsInfo[] getRightsInfo(Context context, String fileName) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, FileNotFoundException {
        printTraceString("getRightsInfo() fileName = " + fileName);

        IDxRightsInfo[] ret;

        ret = tryGetRightsInfo(context, fileName);

        // If any returned entry reports SECURE_CLOCK_NOT_SET, the clock is synchronised once and
        // the rights are read again once. A null or empty result skips this and is returned as is.
        if (ret != null && ret.length > 0) {

            boolean performSetSecClock = false;
            for (int i = 0; i < ret.length; i++) {
                if (ret[i].getStatus() == IDxRightsInfo$RightsStatus.SECURE_CLOCK_NOT_SET) {
                    performSetSecClock = true;
                }
            }

            if (performSetSecClock) {
                try {
                    performSecClockSet();
                    // This is reached only when performSecClockSet returns without throwing. That
                    // includes a non-success sync status, so the second read still happens even if
                    // the clock was not set. If it throws, the first result is returned.
                    performSetSecClock = false;
                } catch (DrmServerSoapErrorException ex) {
                    Log.e(TAG, "performSecClockSet: DrmServerSoapErrorException");
                } catch (DrmHttpAuthenticationRequired ex) {
                    Log.e(TAG, "performSecClockSet: DrmHttpAuthenticationRequired");
                } catch (DrmGeneralFailureException ex) {
                    Log.e(TAG, "performSecClockSet: DrmGeneralFailureException");
                }
                if (!performSetSecClock) {
                    ret = tryGetRightsInfo(context, fileName);
                }
            }
        }

        return ret;
    }

    /**
     * <p>
     * Retrieves the rights information for a content file.
     * @param context
     * @param fileName
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not DRM-protected.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return Rights information for the specified content, or null if there is none.
     */
    public final IDxRightsInfo[] tryGetRightsInfo(Context context, String fileName) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, FileNotFoundException {
        IDxRightsInfo[] ret = null;

        IDxDrmContent drmContent = mDrmClient.openDrmContent(fileName);
        DxRightsObject[] rightsObject = drmContent.getLicenseInfo();

        // The content is closed before the rights objects are wrapped. Only the returned
        // DxRightsObject array is used after this point.
        drmContent.close();


        // A null license list is reported as DrmGeneralFailureException carrying
        // DX_ERROR_INVALID_FORMAT, not as DrmInvalidFormatException.
        if (rightsObject == null) {
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_INVALID_FORMAT);
        }

        // An empty license list yields null, not an empty array. Callers must check for null.
        if (rightsObject.length > 0) {
            ret = new IDxRightsInfo[rightsObject.length];

            for (int i = 0; i < rightsObject.length; ++i) {
                ret[i] = new DxRightsInfo(rightsObject[i]);
            }
        }

        return ret;
    }

    /**
     * <p>
     * Imports the rights information to the rights database.
     * <p>
     * 
     * 
     * 
     * 
     * @param fileUri
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     */
    @Override
    public final void importDrmObject(Uri fileUri) throws DrmGeneralFailureException, DrmServerSoapErrorException {
        printTraceString("importDrmObject() uri = " + fileUri.getPath());
        mDrmClient.importDrmObject(context, fileUri);
    }

    /**
     * <p>
     * Imports the rights information to the rights database.
     * <p>
     *
     *
     *
     *
     * @param fileName
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     */
    @Override
    public final void importDrmObject(String fileName) throws DrmGeneralFailureException, DrmServerSoapErrorException {
        printTraceString("importDrmObject() fileName = " + fileName);
        mDrmClient.importDrmObject(context, fileName);
    }

    /**
     * <p>
     * Checks the specified content to determine whether it is DRM-protected. 
     * 
     * 
     * 
     * 
     * @param context
     * @param fileUri
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return True if the content is DRM-protected; otherwise, false.
     */
    @Override
    public final boolean isDrmContent(Context context, Uri fileUri) throws FileNotFoundException {
        printTraceString("isDrmContent() uri = " + fileUri.getPath());

        String fileName = DxDrmUtils.resolveFile(context, fileUri);
        return isDrmContent(fileName);
    }

    /**
     * <p>
     * Checks the specified content to determine whether it is DRM-protected. 
     * 
     * 
     * 
     * 
     * @param fileName fileName of the content.
     * @return True if the content is DRM-protected; otherwise, False.
     * @throws FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final boolean isDrmContent(String fileName) throws FileNotFoundException {
        printTraceString("isDrmContent() fileName = " + fileName);
        // Null or empty names are reported as FileNotFoundException, and a missing file fails the
        // same way before the engine is asked.
        if (fileName == null || fileName.equals("")) {
            throw new FileNotFoundException("fileName is null or empty.");
        }

        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }

        boolean retVal = false;
        try {
            DxDrmClient drmClient = DxDrmClient.getDxDrmClient();

            // Content counts as protected when the engine reports any scheme other than
            // DX_SCHEME_UNKNOWN.
            if (drmClient.getContentInfo(fileName).getDrmScheme() != EDxDrmScheme.DX_SCHEME_UNKNOWN) {
                retVal = true;
            }

        } catch (Exception ex) {
        }

        return retVal;
    }

    /**
     * <p>
     * Performs platform personalization centrally according to the provided user data.
     * 
     * 
     * 
     * 
     * @param pDeviceCode User data from the DRM Application.
     * @param pPersonalizationServerUrl Personalization server URL.
     * @param pServiceId Session id.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmNotSupportedException Thrown if the requested storage device does not comply with the DRM storage model.
     * @exception DrmUpdateRequiredException Thrown in a case where DRM Core needs back-end assistance to complete the 
     *                                        operation (for example, in the case of a DRM version incompatibility that needs to be resolved).
     * 
     * 
     */
    @Override
    public final void performPersonalization(String pDeviceCode, String pPersonalizationServerUrl, String pServiceId) throws DrmGeneralFailureException, DrmNotSupportedException, DrmUpdateRequiredException {

        // clean up DRM assets first
        mDrmClient.deleteAssets(8192L);

        // deleteAssets above runs in both branches, so existing assets are removed even when the
        // test personalization is chosen.
        if (!mPerformClientTestPersonalization) {
            // go over the real personalization

            printTraceString("performPersonalization() serverUrl = " + pPersonalizationServerUrl + " sessionId = " + pServiceId);

            // A null device code is sent as an empty string. A null service id is passed through
            // unchanged.
            String deviceCode = (pDeviceCode != null) ? pDeviceCode : "";
            String personalizationUrl = null;

            // let's fix the url if the proper scheme was not part of the url string
            // please note that we will use the default HTTP scheme if SCHEME part is not part of the personalization url
            // e.g. 192.168.1.123 will be changed to http://192.168.1.123
            Uri personalizationUri = Uri.parse(pPersonalizationServerUrl);
            String uriScheme = personalizationUri.getScheme();
            uriScheme = (uriScheme != null) ? uriScheme.toLowerCase(Locale.US) : "";
            if (uriScheme.equals(URI_SCHEME_HTTP) == true ||
                    uriScheme.equals(URI_SCHEME_HTTPS) == true ||
                    uriScheme.equals(URI_SCHEME_MMS) == true ||
                    uriScheme.equals(URI_SCHEME_RSTP) == true ||
                    uriScheme.equals(URI_SCHEME_FILE) == true) {
                // the given string contained one of the known schemes
                personalizationUrl = pPersonalizationServerUrl;
            } else {
                // assume the HTTP scheme was omitted
                personalizationUrl = URI_SCHEME_HTTP + "://" + pPersonalizationServerUrl;
            }


            // start the personalization process
            DxPersonalizationEngine personalization = new DxPersonalizationEngine(deviceCode, pServiceId, personalizationUrl, mHttpTimeoutInSec);
            personalization.start();
        } else {
            // perform a local personalization
            printTraceString("performing local personalization");
            performLocalPersonalization();
        }

        // let's verify the personalization before notifying the upper layer that all is well
        if (!personalizationVerify()) {
            Log.e(TAG, "performPersonalization failed on verification");
            throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_VERIFICATION_FAILURE,
                    "performPersonalization failed on verification");
        }

        // if got here, then all must be fine
        Log.i(TAG, "performPersonalization completed successfully");
    }

    @Override
    public final void performSecClockSet() throws DrmGeneralFailureException, DrmHttpAuthenticationRequired, DrmServerSoapErrorException {



        IDxCoreImportStream outImportStream[] = new IDxCoreImportStream[1];
        EDxDrmStatus status = mDrmClient.SynchronizeDrmTime(outImportStream, EDxDrmScheme.DX_SCHEME_PLAYREADY);

        // g_isClockSet becomes false on any non-success status. It becomes true only after the
        // import has finished. If the status is success and the stream is null, or if finish
        // throws, the flag keeps its previous value.
        if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
            g_isClockSet = false;
        } else {
            if (outImportStream[0] != null) {
                // No content file is tied to the clock response, so the import engine gets an
                // empty file name.
                DrmImportEngine importEngine = new DrmImportEngine(outImportStream[0], "", mHttpTimeoutInSec);
                importEngine.setImportListener(new DrmImportListener());
                importEngine.finish();

                g_isClockSet = true;
            }
        }

    }

    /**
     * <p>
     * Verifies the personalization of the platform.
     * 
     * 
     * 
     * 
     * @return True if personalized; otherwise, False.
     */
    @Override
    public final boolean personalizationVerify() {
        try {
            // verify the "CoreMedia" certificate of the personalization data
            mDrmClient.provisioningVerify(EDxDrmScheme.DX_SCHEME_PLAYREADY, "CoreMedia");
        } catch (DrmProvisioningFailureException provisioningException) {
            // expected details about the personalization state
            return false;
        } catch (DrmGeneralFailureException generalException) {
            // general failure
            return false;
        }

        // looks like the verification succeeded without any exception
        // which means that the platform is considered personalized
        return true;
    }

    /**
     * <p>
     * Renews the rights for the specified content.
     * 
     * 
     * 
     * 
     * @param context
     * @param fileUri The URI of the file containing the content to decrypt.
     * @param newRightsURL Passed on as custom data.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final void renewRights(Context context, Uri fileUri, String newRightsURL) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, DrmServerSoapErrorException, FileNotFoundException {
        // The new rights URL is passed as custom data, and no silent acquisition URL is set.
        acquireRights(context, fileUri, newRightsURL, null);
    }

    /**
     * <p>
     * Renews the rights for the specified content.
     * 
     * 
     * 
     * 
     * @param fileName fileName of the content to decrypt.
     * @param dxCloudDrmUrl Passed on as custom data.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception DrmNotProtectedException Thrown if the input is not protected by DRM.
     * @exception DrmServerSoapErrorException Thrown if a server SOAP error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     */
    @Override
    public final void renewRights(String fileName, String dxCloudDrmUrl) throws DrmGeneralFailureException, DrmInvalidFormatException, DrmNotProtectedException, DrmServerSoapErrorException, FileNotFoundException {
        // dxCloudDrmUrl lands in the customData slot of acquireRights, and the silent URL is null.
        acquireRights(fileName, dxCloudDrmUrl, null);
    }

    @Override
    public final void setClientSideTestPersonalization(boolean enable) {
        printTraceString("setClientSideTestPersonalization() enable = " + enable);
        // Stored on the shared instance, so the setting applies to all later
        // performPersonalization calls in the process.
        mPerformClientTestPersonalization = enable;
    }

    @Override
    public final void setConfigurationParams(EDxConfigurationParams configParam, int value) {

        switch (configParam) {
            case DX_DRM_OPERATION_NETWORK_TIMEOUT:
                // The network timeout is clamped to 5..300 seconds before it is stored and passed
                // on. For example, 2 becomes 5 and 1000 becomes 300. Other parameters reach the
                // client unchanged. A null configParam throws NullPointerException at the switch.
                if (value < 5) {
                    value = 5;
                } else if (value > 300) {
                    value = 300;
                }
                // The clamped value is also what later DrmImportEngine and DxPersonalizationEngine
                // instances receive, because they read mHttpTimeoutInSec when they are built.
                mHttpTimeoutInSec = value;
                break;
        }

        mDrmClient.setConfigParam(configParam, value);
    }

    @Override
    public final void setCookies(String[] cookies) {
        mDrmClient.setCookies(cookies);
    }

    /**
     * <p>
     * Verifies the rights for the specified content. 
     * 
     * 
     * 
     * 
     * @param context
     * @param fileUri The URI of the file containing the content to decrypt.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return True if rights exist for the specified content; otherwise, false.
     */
    @Override
    public final boolean verifyRights(Context context,Uri fileUri) throws DrmGeneralFailureException, DrmInvalidFormatException, FileNotFoundException {
        printTraceString("verifyRights() uri = " + fileUri.getPath());

        String fileName = DxDrmUtils.resolveFile(context, fileUri);
        return verifyRights(fileName);
    }

    /**
     * <p>
     * Verifies the rights for the specified content. 
     * 
     * 
     * 
     * 
     * @param fileName fileName of the content to decrypt.
     * @exception DrmGeneralFailureException Thrown if a general DRM failure occurs.
     * @exception DrmInvalidFormatException Thrown if an invalid format error occurs.
     * @exception FileNotFoundException Thrown if the input file does not exist.
     * @return True if rights exist for the specified content; otherwise, false.
     */
    @Override
    public final boolean verifyRights(String fileName) throws DrmGeneralFailureException, DrmInvalidFormatException, FileNotFoundException {

        // Null or empty names raise IllegalArgumentException here, while isDrmContent raises
        // FileNotFoundException for the same input.
        if (fileName == null || fileName.equals("")) {
            throw new IllegalArgumentException();
        }

        // function is expected to throw an exception in case of an error
        // so, we'll re-throw the intended exception

        long[] arContent = new long[1];

        // The same flag value is passed as the mask and compared below. Rights count as valid only
        // when the returned flags equal it exactly.
        EDxDrmStatus drmStatus = mDrmClient.GetContentFlags(fileName, 512L, arContent, 1L);

        // Engine statuses are mapped to the declared exceptions. Any other non-success status is
        // wrapped in DrmGeneralFailureException.
        if (drmStatus == EDxDrmStatus.DX_ERROR_FILE_ACCESS_ERROR) {
            throw new FileNotFoundException();
        } else if (drmStatus == EDxDrmStatus.DX_ERROR_INVALID_FORMAT) {
            throw new DrmInvalidFormatException();
        } else if (drmStatus != EDxDrmStatus.DX_DRM_SUCCESS) {
            throw new DrmGeneralFailureException(drmStatus);
        }


        if (arContent[0] == 512L) {
            /*
             * DRM content contains valid DRM rights.
             */
            return true;
        } else {
            /*
             * Either not a DRM file or contains invalid DRM rights.
             */
            return false;
        }
    }

    /**
     * <p>
     * Verifies that a secure clock is set. 
     * 
     * 
     * 
     * 
     * @return True if a secure clock is set; otherwise, false.
     */
    @Override
    public final boolean verifySecClockSet(){
        // This reports only the result of the last performSecClockSet in this process, starting at
        // false. The engine is not queried.
        return g_isClockSet;
    }
}
