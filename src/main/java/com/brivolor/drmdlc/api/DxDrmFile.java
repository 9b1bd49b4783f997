package com.brivolor.drmdlc.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.FilePermission;
import java.io.Serializable;
import java.security.AccessControlException;

/** Wraps an IDxDrmCoreFile object as an IDxDrmContent.
 * This class is intended for internal usage only. */

/* package */ final class DxDrmFile implements IDxDrmContent, Serializable {
	
	/**
	 * Becomes null after close() releases it, so any later call other than close() throws
	 * NullPointerException.
	 */
	IDxDrmCoreFile mDrmContent;
	/**	Determines whether mDrmContent should be kept when calling close method */
	boolean mDontDeleteDrmContent = false;
	/** Number of open objects sharing mDrmContent; null while it is not shared */
	private transient int[] mShareCount;
	
	/** Wraps the given core file */
	public DxDrmFile(IDxDrmCoreFile content){
		mDrmContent = content;
	}

	/** Creates a file that shares the core content of another file */
	public DxDrmFile(DxDrmFile otherFromSuperClass){
		// Both objects share one core object; it is deleted only when the last of them is closed.
		synchronized (otherFromSuperClass) {
			if (otherFromSuperClass.mShareCount == null) {
				otherFromSuperClass.mShareCount = new int[] { 1 };
			}
			mShareCount = otherFromSuperClass.mShareCount;
		}
		synchronized (mShareCount) {
			mShareCount[0]++;
		}
		mDontDeleteDrmContent = otherFromSuperClass.mDontDeleteDrmContent;
		mDrmContent = otherFromSuperClass.mDrmContent;
	}

	/** Verifies the rights for the active content of the DRM message.
	 *  
	 * @return
	 * 			<ul><li> DX_STATUS_VALID_RIGHTS, in case of successful rights verification.</li>
	 * 			<li>	DX_STATUS_RIGHTS_PENDING, in case of missing or invalid rights.</li></ul>
	 */
	@Override
	public final EDxVerifyStatus verifyRights(Activity activity, EDxAutoMode autoMode, EDxIntent intent, boolean informActivityOfPreview) {
		// The returned status comes only from the flags query in verifyRightsInner.
		EDxVerifyStatus vs = verifyRightsInner(autoMode, intent);
		
		if (autoMode != EDxAutoMode.DX_AUTO_DISABLED && vs == EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING){
			return vs;
		}
		else
			return vs;
	}

	/** used INTERNALLY by verifyRigths methods */
	private EDxVerifyStatus verifyRightsInner(EDxAutoMode autoMode, EDxIntent intent) {
		// One-element out-parameter; getFlags resets it to 0, so a failed query leaves no stale
		// bit to test.
		long[] constraintValue = new long[1];
		// Any non-success status from the flags query leaves the result at RIGHTS_PENDING.
		// Example: flags 0x2A0 have 0x200 set, so the result is VALID_RIGHTS.
		EDxVerifyStatus vs = EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING;

		// rights are valid when the "intent allowed" flag (0x200) is set
		if (getFlags(512L, constraintValue) == EDxDrmStatus.DX_DRM_SUCCESS && (constraintValue[0] & 0x200L) != 0){
			vs = EDxVerifyStatus.DX_STATUS_VALID_RIGHTS;
		}

		return vs;
	}

	/** Gets the DRM scheme of the active content within the DRM message.
	 * 
	 * @return
	 * 			the DRM scheme of the active content,
	 * for more information see {@link EDxDrmScheme}
	 */
	@Override
	public final EDxDrmScheme getDRMScheme() {
		return mDrmContent.GetDRMScheme();
	}

	/** Gets the active content of the DRM message.
	 * 
	 * @return
	 * 			the active content
	 */
	@Override
	public final long getActiveContent() {

		return mDrmContent.GetActiveContent();
	}

	/** Gets the given text attribute of the active content within the DRM-message.
	 * 
	 * @return
	 *         The value of the text attribute
	 */
	@Override
	public final String getTextAttribute(EDxTextAttribute textAttribute) {
		return mDrmContent.GetTextAttribute(textAttribute, -1L);
	}

	/** Gets all text attributes of the active content within the DRM-message.
	 * 
	 * @return
	 *         The text attributes as name/value pairs
	 */
	@Override
	public final DxTextAttribute[] getTextAttributes()  {
		
		// The count is cast to int, and zero gives an empty array rather than null.
		long numOfTextAttributes = mDrmContent.GetNumOfTextAttributes(-1L);
		DxTextAttribute[] dxTextAttributes = new DxTextAttribute[(int) numOfTextAttributes];
		
		StringBuffer name = null;
		StringBuffer value;
		
		for (int i = 0; i < dxTextAttributes.length; i++) {
			// Fresh buffers on each pass so one attribute's name or value never carries into the
			// next.
			name = new StringBuffer();
			value = new StringBuffer();
			mDrmContent.GetTextAttributeByIndex(i, name, value, -1L);
			DxTextAttribute textAttr = new DxTextAttribute(name.toString(), value.toString());			
			dxTextAttributes[i] = textAttr;
		}
		return dxTextAttributes;
	}

	/** Gets the Text Attribute (meta-data) with the specific name of the active content.
	 * 
	 * @param name
	 * 			The name of the content attribute.
	 * @return
	 * 			The value of the attribute with this name
	 */
	@Override
	public final String getTextAttributeByName(String name) {
		return mDrmContent.GetTextAttributeByName(name, -1L);
	}
	
	@Override
	public final void prepareForSuperDistribution()  throws DrmGeneralFailureException {
		
		EDxDrmStatus status;
			
		status = mDrmContent.PrepareForSuperDistribution();

		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
			throw new DrmGeneralFailureException(status);
		}	
	}
	
	/** Sets the intent on the content.
	 * Throws AccessControlException when the content may not be accessed. */
	@Override
	public final void setIntent(EDxIntent intent)  throws DrmGeneralFailureException {

		// The three statuses below become the unchecked AccessControlException with a read
		// permission on the file name, not the declared DrmGeneralFailureException.
		EDxDrmStatus status = mDrmContent.SetIntent(intent);

		if(status == EDxDrmStatus.DX_ERROR_SECURE_CLOCK_IS_NOT_SET){
				throw new AccessControlException("Secure Clock not set "+ status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
		}
		if(status == EDxDrmStatus.DX_ERROR_DOMAIN_CONTEXT_IS_MISSING){
			throw new AccessControlException("Domain context is missing "+ status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
		}
		if(status == EDxDrmStatus.DX_ERROR_NO_RIGHTS){
		throw new AccessControlException("File Is Locked "+ status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
	    }else if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
		   throw new DrmGeneralFailureException(status);
	    }
	}

	/** Sets the intent on the content and returns the resulting status.
	 */
	@Override
	public final EDxDrmStatus SetIntent(EDxIntent intent)  {
		// Unlike setIntent, this never throws; the caller must check the returned status itself.
		return mDrmContent.SetIntent(intent);
	}

	/** Verifies the rights from FileDescriptor.
	 * 
	 * @return  <ul><li>DX_STATUS_VALID_RIGHTS, in case of successful rights verification.</li>
	 * 			<li>DX_STATUS_RIGHTS_PENDING, in case of missing or invalid rights.</li></ul>
	 */
	@Override
	public final EDxVerifyStatus verifyRightsFromFD(Context context,
			EDxAutoMode autoMode, EDxIntent intent, Uri uri,
			boolean informActivityOfPreview) {
		/* let the platform utilities know the application context */
		DxPlatformUtils.setContext(context);
		
		EDxVerifyStatus vs = verifyRightsInner(autoMode, intent);
		if ((autoMode == EDxAutoMode.DX_AUTO_DISABLED) || 
		   (vs != EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING)){
			return vs;
		}
		else
			return vs;
	}
	
	/** Verifies the rights of the active content.
	 * 
	 * @return  <ul><li>DX_STATUS_VALID_RIGHTS, in case of successful rights verification.</li>
	 * 			<li>DX_STATUS_RIGHTS_PENDING, in case of missing or invalid rights.</li></ul>
	 */
	@Override
	public final EDxVerifyStatus verifyRights(Context context,
			EDxAutoMode autoMode, EDxIntent intent,
			boolean stopAtFirstAvailableRights,
			boolean considerSecondaryPreview) {
		/* let the platform utilities know the application context */
		DxPlatformUtils.setContext(context);
		
		EDxVerifyStatus vs = verifyRightsInner(autoMode, intent);
		
		if (autoMode == EDxAutoMode.DX_AUTO_DISABLED || // if auto is disabled, or rights valid return
			vs != EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING){
			return vs;
		}
		else
			return vs;
	}


	/** finalize (garbage collect) does the same as close */
	@Override
	protected final void finalize() {
		// Delegates to close(), which does nothing once the core content is gone or when it must
		// be kept.
		close();
	}

	/** Closes the DRM file. This method can be called
	 * when the file is no longer needed.*/ 
	@Override
	public final void close() {
		// When the keep flag is set, the reference is neither deleted nor cleared.
		if (! mDontDeleteDrmContent) {		
			if (mDrmContent != null && releaseShare()) {
				mDrmContent.delete();
			}
			// Clearing the reference makes a second close() a no-op instead of a second delete.
			mDrmContent = null;
		}
	}

	/** Drops this object's share of the core content; true when no other object holds it. */
	private boolean releaseShare() {
		if (mShareCount == null) {
			return true;
		}
		synchronized (mShareCount) {
			return --mShareCount[0] <= 0;
		}
	}

	/** Performs the rights acquisition according to the requested
	 * rights acquisition method. */
	@Override
	public final EDxDrmStatus startRightsAcquisition(IDxCoreImportStream[] streams,
			EDxRightsAcquisitionMethod rightsAcquisitionMethod)  {
		return mDrmContent.StartRightsAcquisition(streams, rightsAcquisitionMethod);
	}
	
	/** Starts setting the intent on the content. */
	@Override
	public final EDxDrmStatus startSetIntent(IDxCoreImportStream[] outputStream,
			 EDxIntent intent, EDxAutoMode autoMode) {
		return mDrmContent.StartSetIntent(outputStream, intent, autoMode);
	}

	/** Installs the rights embedded in the content and finishes the
	 * resulting import stream. */
	@Override
	public final void installEmbeddedRights() {
		// One-element out-parameter filled by InstallEmbeddedRights.
		IDxCoreImportStream[] outputImportStream = new IDxCoreImportStream[1];
		boolean[] receivedWholeData = new boolean[1];//ignored
		
		// Finish runs only after a successful install that produced a stream; this method reports
		// neither status to the caller.
		if (mDrmContent.InstallEmbeddedRights(outputImportStream, EDxAutoMode.DX_AUTO_ENABLED, receivedWholeData) == EDxDrmStatus.DX_DRM_SUCCESS){
			if (outputImportStream[0] != null){
				if (outputImportStream[0].Finish() == EDxDrmStatus.DX_DRM_SUCCESS){
				}
			}
		}		
	}

	/** Returns the rights object that governs the active
	 * content of the DRM message.
	 * 
	 * @return
	 * 			The rights object
	 * 	 */
	@Override
	public final DxRightsObject getActiveRO() {
		// Null when the core has no active rights object.
		IDxRightsObject rightsObject = mDrmContent.GetActiveRO();
		return (rightsObject == null) ? null : new DxRightsObject(rightsObject);	
	}

	/** Returns the number of contents of the DRM message.
	 * 
	 * @return
	 * 			The number of contents of the DRM message.
	 */
	@Override
	public final long getNumOfContents() {
		return mDrmContent.GetNumOfContents();
	}

	/** Passes the user response to the DRM message.
	 * @param userResponse
	 * 				The user response
	 */
	@Override
	public final EDxDrmStatus handleUserResponse(EDxUserResponse userResponse) {
		return mDrmContent.HandleUserResponse(userResponse);
	}
	
	/** Sets the active content of the DRM message.
	 * @param Index
	 * 				The content's index
	 */
	@Override
	public final void setActiveContent(long Index) throws DrmGeneralFailureException {
		EDxDrmStatus status = mDrmContent.SetActiveContent(Index);
		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {   		
			throw new DrmGeneralFailureException(status);
		}	
	}

	/** Sets the active content of the DRM message by its id.
	 * @param id
	 * 				The content's id
	 */
	@Override
	public final void setActiveContentById(String id) throws DrmGeneralFailureException {
		EDxDrmStatus status = mDrmContent.SetActiveContentById(id);
		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
			throw new DrmGeneralFailureException(status);
		}
	}

	/** 
	 * @return the rights objects of the DRM message, or null if they can't be iterated
	 */
	@Override
	public final DxRightsObject[] getLicenseInfo() {
		// GetRO is called only after PrepareForROIteration succeeds, and only for indexes below
		// the count it reported.
		long[] numberOfLicensesLongArray = new long[1];
		EDxDrmStatus lenStatus = mDrmContent.PrepareForROIteration(EDxROIterationMode.DX_RO_ITERATION_DISPLAY, numberOfLicensesLongArray);
		if (lenStatus != EDxDrmStatus.DX_DRM_SUCCESS){
			return null;
		}
		// The length is the reported count, so slots whose GetRO returned null stay null.
		DxRightsObject[] dxROs = new DxRightsObject[(int) numberOfLicensesLongArray[0]];		
		for (int i = 0; i < dxROs.length; i++) {
			IDxRightsObject rightsObject = mDrmContent.GetRO(i);
			if (rightsObject != null)
				dxROs[i] = new DxRightsObject(rightsObject);
		}
		return dxROs;
	}

	/**
	 * @throws DrmGeneralFailureException
	 */
	@Override
	public final long getFlags(long flagsType) throws DrmGeneralFailureException {
		long[] constraintFlags = new long[1];
		constraintFlags[0] = 0;
		
		// Clock-not-set and missing-domain statuses are tolerated here, and the flags the core
		// wrote, or 0, are returned; setIntent throws on those same statuses.
		EDxDrmStatus status = mDrmContent.GetFlags(flagsType, constraintFlags, 255L, -1L);
		
		if ( status != EDxDrmStatus.DX_DRM_SUCCESS 
		&& status != EDxDrmStatus.DX_ERROR_SECURE_CLOCK_IS_NOT_SET
		&& status != EDxDrmStatus.DX_ERROR_DOMAIN_CONTEXT_IS_MISSING)
		{
   	     throw new DrmGeneralFailureException(status);
	    }
		return constraintFlags[0];
	}

	/**
	 * Reads the flags into constraintFlags[0] and returns the status.
	 */
	@Override
	public final EDxDrmStatus getFlags(long flagsType, long[] constraintFlags) {
		// constraintFlags must have at least one slot. It is reset so a failed query reads as 0.
		constraintFlags[0] = 0;
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
		    status = mDrmContent.GetFlags(flagsType, constraintFlags, 255L, -1L);
		return status;
	}

	@Override
	public final boolean isAttributeEditable(EDxTextAttribute via_textAttribute){
		return mDrmContent.IsAttributeEditable(via_textAttribute);
	}

	/**
	 * @throws DrmGeneralFailureException
	 */
	@Override
	public final void deleteRights() throws DrmGeneralFailureException {

		EDxDrmStatus status = mDrmContent.DeleteRights();

		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
			throw new DrmGeneralFailureException(status);
		}	
	}

	/**
	 * @throws DrmGeneralFailureException
	 */
	@Override
	public final void handleConsumptionEvent(EDxConsumptionEvent consumptionEvent) throws DrmGeneralFailureException {
		EDxDrmStatus status = mDrmContent.HandleConsumptionEvent(consumptionEvent);

		// NO_RIGHTS becomes the unchecked AccessControlException; every other failure becomes
		// DrmGeneralFailureException.
		if (status == EDxDrmStatus.DX_ERROR_NO_RIGHTS){
  		throw new AccessControlException("File Is Locked "+ status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
	    }else if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
		   throw new DrmGeneralFailureException(status);
		}

	}

	@Override
	public final void setTextAttribute(EDxTextAttribute via_textAttribute, String tagName, String value) throws DrmGeneralFailureException {
		EDxDrmStatus status = mDrmContent.SetTextAttribute(via_textAttribute, tagName, value, -1L);

		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
			throw new DrmGeneralFailureException(status);
		}
		
	}

	
	public final long GetContentSize() throws DrmGeneralFailureException{
		IDxDrmCoreFile drmContent = this.mDrmContent;
		long[] outFileSize = new long[1];
		// The size is written into the one-element array; it is read only on success.
		EDxDrmStatus status = drmContent.GetContentSize(outFileSize);

		if (status != EDxDrmStatus.DX_DRM_SUCCESS) {
			throw new DrmGeneralFailureException(status);
		}

		long fileSize = outFileSize[0];
		return fileSize;
	}
	
	public final EDxDrmStatus Read(byte[] bytes) {
		EDxDrmStatus status = mDrmContent.Read(bytes);
		return status;
	}

	public final boolean IsEof() {

		return mDrmContent.IsEof();
	}

	public final EDxDrmStatus Seek(int offset, EDxContentSeek where) {
		EDxDrmStatus status = mDrmContent.Seek(offset, where);
		return status;
	}

}
