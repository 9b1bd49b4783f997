/*
 * Declares operations on one opened DRM content object: choosing the active content, reading and
 * editing text attributes and flags, setting intent and consumption events, and verifying,
 * acquiring, listing or deleting rights. Some operations come in two forms, one that throws
 * DrmGeneralFailureException and one that returns an EDxDrmStatus.
 */
package com.brivolor.drmdlc.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

public interface IDxDrmContent {

	public DxRightsObject getActiveRO();
	
	public void close();

	public EDxDrmScheme getDRMScheme();

	public void setActiveContent(long nContentId /* In */)
			throws DrmGeneralFailureException;

	public long getActiveContent();

	public String getTextAttributeByName(String pName /* In */);

	public String getTextAttribute(EDxTextAttribute nType /* In */);

	public DxTextAttribute[] getTextAttributes();

	public long getFlags(long nFeature /* In */)
			throws DrmGeneralFailureException;

	/**
	 * Status-returning form of getFlags: the value goes into nFlags, which is marked Out, so the
	 * caller supplies the array and checks the returned status instead of catching an exception.
	 */
	public EDxDrmStatus getFlags(long nFeature /* In */,
			long[] nFlags /* Out */);

	public void setIntent(EDxIntent nIntent) throws DrmGeneralFailureException;

	/**
	 * Reports failure through the returned status rather than by throwing, unlike setIntent.
	 */
	public EDxDrmStatus SetIntent(EDxIntent nIntent);

	public void handleConsumptionEvent(EDxConsumptionEvent nEvent)
			throws DrmGeneralFailureException;

	public boolean isAttributeEditable(EDxTextAttribute nType /* In */);

	public void setTextAttribute(EDxTextAttribute nType /* In */,
			String pName, String pValue) throws DrmGeneralFailureException;

	public void deleteRights() throws DrmGeneralFailureException;

	public EDxDrmStatus startSetIntent(IDxCoreImportStream[] info,
			EDxIntent intent, EDxAutoMode mode);

	public EDxVerifyStatus verifyRights(Context context,
			EDxAutoMode autoMode, EDxIntent newIntent, boolean bDeleteOnFail,
			boolean bDisplay);

	/**
	 * Takes an Activity and has no bDisplay flag, unlike the Context overload above.
	 */
	public EDxVerifyStatus verifyRights(Activity context,
			EDxAutoMode autoMode, EDxIntent newIntent, boolean bDeleteOnFail);

	public EDxVerifyStatus verifyRightsFromFD(Context context,
			EDxAutoMode autoMode, EDxIntent newIntent, Uri uri,
			boolean bDeleteOnFail);

	/**
	 * Selects the active content by a string identifier, where setActiveContent takes a long.
	 */
	public void setActiveContentById(String id)
			throws DrmGeneralFailureException;

	public long getNumOfContents();

	public EDxDrmStatus handleUserResponse(EDxUserResponse nResponse);

	public DxRightsObject[] getLicenseInfo();

	public EDxDrmStatus startRightsAcquisition(
			IDxCoreImportStream[] info,
			EDxRightsAcquisitionMethod method);

	public void prepareForSuperDistribution() throws DrmGeneralFailureException;
	
	public void installEmbeddedRights();
}
