/*
 * Declares the top-level DRM client operations: checking whether content is protected, reading,
 * verifying, acquiring and deleting its rights, running initiators, and building license,
 * personalization and secure-clock challenges, along with a debug interface and the device ID.
 * Most content operations come as a pair, one taking a Uri (usually with a Context) and one taking
 * a path or file name. Several older entry points are marked @Deprecated.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmInvalidFormatException;
import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;
import com.brivolor.drmdlc.api.exceptions.DrmNotSupportedException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.drmdlc.api.exceptions.DrmUpdateRequiredException;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface IDxDrmDlc {

	
	/**
	 * Returns nothing, so failure can only be reported through exceptions; both overloads declare
	 * the same five checked exceptions.
	 */
	public void acquireRights(Context context, Uri uri,String rightsServerURL,String userID) throws DrmNotProtectedException, DrmInvalidFormatException,
			FileNotFoundException, DrmGeneralFailureException, DrmServerSoapErrorException;

	public void acquireRights(String contentPath,String rightsServerURL,String userID)  throws DrmNotProtectedException,
			DrmInvalidFormatException, FileNotFoundException,
			DrmGeneralFailureException, DrmServerSoapErrorException;

	@Deprecated
	public void importDrmObject(String path)
			throws DrmGeneralFailureException, DrmServerSoapErrorException;

	@Deprecated
	public void importDrmObject(Uri uri) throws DrmGeneralFailureException,
			DrmServerSoapErrorException;

	/**
	 * Both overloads declare the same four checked exceptions, so callers handle them the same way
	 * whichever form they use.
	 */
	public IDxRightsInfo[] getRightsInfo(Context context, Uri uri) throws DrmNotProtectedException,
			DrmInvalidFormatException, FileNotFoundException,
			DrmGeneralFailureException;

	public IDxRightsInfo[] getRightsInfo(Context context, final String path)
			throws DrmNotProtectedException, DrmInvalidFormatException,
			FileNotFoundException,DrmGeneralFailureException;

	public void setCookies(String[] pCookies);

	/**
	 * Deprecated, and unlike acquireRights it takes no userID.
	 */
	@Deprecated
	public void renewRights(Context context, Uri uri,String rightsServerURL) throws DrmNotProtectedException, DrmInvalidFormatException,
			FileNotFoundException, DrmGeneralFailureException, DrmServerSoapErrorException;
	
	@Deprecated
	public void renewRights(String path,String rightsServerURL) throws DrmNotProtectedException, DrmInvalidFormatException,
			FileNotFoundException,DrmGeneralFailureException, DrmServerSoapErrorException;

	public void setConfigurationParams(EDxConfigurationParams tag, int param);
	
	/**
	 * Declares only FileNotFoundException, so failures here cannot surface as the DRM checked
	 * exceptions used elsewhere in this interface.
	 */
	public boolean isDrmContent(Context context, Uri uri) throws FileNotFoundException;
	
	public boolean isDrmContent(String path) throws FileNotFoundException;
	
	/**
	 * Returns a boolean, while deleteRights for the same file also declares
	 * DrmNotProtectedException.
	 */
	public boolean verifyRights(String nameFile) throws DrmGeneralFailureException, DrmInvalidFormatException, FileNotFoundException;

	public boolean verifyRights(Context context,Uri uri) throws DrmGeneralFailureException, DrmInvalidFormatException, FileNotFoundException;
	
	public void deleteRights(String nameFile) throws DrmGeneralFailureException, DrmInvalidFormatException, FileNotFoundException, DrmNotProtectedException;

	public void deleteRights(Context context,Uri uri) throws DrmGeneralFailureException, DrmInvalidFormatException,  DrmNotProtectedException, FileNotFoundException;
	
	public String getDrmVersion() throws DrmGeneralFailureException;
	
	public void executeInitiator(String nameFile) throws IOException, DrmGeneralFailureException, DrmServerSoapErrorException;

	public  void executeInitiator(Uri uri) throws IOException, DrmGeneralFailureException, DrmServerSoapErrorException;

	/**
	 * Each of the three generate methods takes a file path, returns an IDxChallenge and declares
	 * only DrmGeneralFailureException.
	 */
	public IDxChallenge generateChallengeFromInitiator(String filePath) throws DrmGeneralFailureException;

	public IDxChallenge generateLicenseChallengeFromContent(String filePath) throws DrmGeneralFailureException;

	public IDxChallenge generateLicenseChallengeFromDrmHeader(String filePath) throws DrmGeneralFailureException;
	
	public IDxDrmDlcDebug getDebugInterface();
	
	public String getDeviceID();
	
	public IDxChallenge generatePersonalizationChallenge(String url,String messageID) throws DrmGeneralFailureException;
	
    /**
     * Declares no checked exception, unlike generatePersonalizationChallenge, so callers get no
     * DrmGeneralFailureException from it.
     */
    public IDxChallenge generateSecClockChallenge();
    
    /**
     * Takes a messageID, as generatePersonalizationChallenge does, together with a userID and a
     * response string; personalizationVerify returns a boolean and declares no exceptions.
     */
    public void performPersonalization(String messageID, String userID,String response) throws DrmGeneralFailureException, DrmNotSupportedException, DrmUpdateRequiredException;
    
    /**
     * Takes no arguments and is the only method here that declares DrmHttpAuthenticationRequired.
     */
    public void performSecClockSet() throws DrmGeneralFailureException,  DrmHttpAuthenticationRequired, DrmServerSoapErrorException;
    
    public boolean personalizationVerify();

    public boolean verifySecClockSet();

}
