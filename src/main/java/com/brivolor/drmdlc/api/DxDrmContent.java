/*
 * Wraps a core DRM content object, forwarding each call to it and turning its status codes into
 * return values or exceptions. In the consumption and intent paths, no-rights, secure-clock and
 * domain-context errors become AccessControlException, and other failures become
 * DrmGeneralFailureException. Copies made with the copy constructor share one core object through
 * a shared counter. close, which also runs from finalize, deletes the core object only when the
 * last sharer closes. Rights verification comes down to a single flag query.
 */
package com.brivolor.drmdlc.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.FilePermission;
import java.io.Serializable;
import java.security.AccessControlException;

final class DxDrmContent implements IDxDrmContent, Serializable {
	
	/**
	 * Every call delegates to this core object. close sets it to null when deletion is allowed,
	 * and calls made through it after that fail.
	 */
	IDxDrmCoreContent		mDrmContent	= null;
	/**
	 * When true, close leaves the core object and the share count untouched, and the reference
	 * stays set.
	 */
	boolean					mDontDeleteDrmContent = false;
	/** Number of open objects sharing mDrmContent; null while it is not shared */
	private transient int[] mShareCount;
	
	/**
	 * The copy shares the same core content object; it is deleted only when the last of them is
	 * closed.
	 */
	public DxDrmContent(DxDrmContent other) 
	{
		// Locking other means the counter is created only once, even if two copies of the same
		// object are made at once. The first copy starts the counter at 1 to count other itself.
		synchronized (other) {
			if (other.mShareCount == null) {
				other.mShareCount = new int[] { 1 };
			}
			mShareCount = other.mShareCount;
		}
		// This counts the new copy. With one original plus one copy the count is 2, so the first
		// close drops it to 1 and keeps the core object alive, and the second close drops it to 0
		// and deletes it.
		synchronized (mShareCount) {
			mShareCount[0]++;
		}
		// The no-delete setting is inherited, so a copy of a non-owning object also never deletes.
		mDontDeleteDrmContent = other.mDontDeleteDrmContent;
		mDrmContent = other.mDrmContent;
	}

	/**
	 * This object takes sole ownership: with no share counter, close deletes the core object
	 * directly.
	 */
	public DxDrmContent(IDxDrmCoreContent drmCoreContent) 
	{
		mDrmContent = drmCoreContent;
	}

	/**
	 * Returns the raw status, unlike setIntent below, which maps failures to exceptions.
	 */
	public final EDxDrmStatus SetIntent(EDxIntent eIntent) {
		return mDrmContent.SetIntent(eIntent); 
	}	
	
    final public void close() 
    {
    	if (mDontDeleteDrmContent == false ) 
		{
    		// The null check comes first, so a second close finds the reference already cleared
    		// and neither decrements the shared counter again nor deletes twice.
    		if (mDrmContent != null && releaseShare()) {
				mDrmContent.delete();  // Only when we delete do we actually cause the CoreDrmContent to be deleted
    		}
			mDrmContent = null;
		}
	}

	/** Drops this object's share of the core content; true when no other object holds it. */
	private boolean releaseShare() {
		// The object was never shared, so it is the only holder.
		if (mShareCount == null) {
			return true;
		}
		synchronized (mShareCount) {
			// The counter is pre-decremented under its own lock; a value at or below zero means
			// every sharer has closed.
			return --mShareCount[0] <= 0;
		}
	}
	
	public final void deleteRights() throws DrmGeneralFailureException 
	{
    	// Any status other than success becomes a checked exception carrying that status.
    	EDxDrmStatus status = mDrmContent.DeleteRights();
    	if (status != EDxDrmStatus.DX_DRM_SUCCESS)
    	{
    		throw new DrmGeneralFailureException(status);	
    	}
	}


    
    @Override
    protected final void finalize()
    {
    	// An unclosed owner still gives up its share when collected; the null check in close stops
    	// an earlier explicit close from being repeated.
    	this.close();
    }

    final public long getActiveContent()
    {
    	return mDrmContent.GetActiveContent();
    }

	final public DxRightsObject getActiveRO() 
	{
		IDxRightsObject tmp = mDrmContent.GetActiveRO();
		// Each call wraps the core rights object in a new wrapper; null stays null.
		return tmp == null ? null : new DxRightsObject(tmp);
	}
	
	final public EDxDrmScheme getDRMScheme() 
	{
		return mDrmContent.GetDRMScheme();
	}

	final public long getFlags(long flags) throws DrmGeneralFailureException 
	{
        long[] currFlags = new long[] { 0 };
        EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
        status = mDrmContent.GetFlags(flags, currFlags, 255L, -1L);

        // These two clock and domain errors still return the flag value, so callers get flags even
        // when rights cannot yet be checked; any other failure throws.
        if (status == EDxDrmStatus.DX_DRM_SUCCESS || status == EDxDrmStatus.DX_ERROR_SECURE_CLOCK_IS_NOT_SET || status == EDxDrmStatus.DX_ERROR_DOMAIN_CONTEXT_IS_MISSING)
		{
			// get the flags if succeeded.
			return currFlags[0];
		}
	
        /* Cann't return the result, throwing an exception and much simpler */
        throw new DrmGeneralFailureException(status);
	}

	final public EDxDrmStatus getFlags(long flags, long[] values) 
	{
        // The slot is cleared first, so a failed query that writes nothing leaves 0 rather than
        // the caller's old value. values must hold at least one element.
        values[0] = 0;
        EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
        status = mDrmContent.GetFlags(flags, values, 255L, -1L);
		return status;
	}

	final public DxRightsObject[] getLicenseInfo() 
	{
		int i = 0;
		long[] numOfEntries = new long[1];
		DxRightsObject[] roArr = null;
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
		// Preparing the display iteration sets how many entries GetRO can index. If preparation
		// fails, null is returned instead of an empty array.
		status = mDrmContent.PrepareForROIteration(EDxROIterationMode.DX_RO_ITERATION_DISPLAY,numOfEntries);
		if (status != EDxDrmStatus.DX_DRM_SUCCESS)
		{
			return null;
		}
		int count = (int) numOfEntries[0];
		roArr= new DxRightsObject[count];
	
		for (i = 0; i < count; i++) 
		{
			// A null from the core leaves a null slot in the array, so callers must check each
			// element.
			IDxRightsObject roTmp = mDrmContent.GetRO(i);
			if (roTmp != null)
			{
				roArr[i] = new DxRightsObject(roTmp);
			}
		}
		return roArr;
	}

	final public long getNumOfContents() 
	{
		return mDrmContent.GetNumOfContents();
	}

	final public String getTextAttribute(EDxTextAttribute textAttribute) 
	{
		return mDrmContent.GetTextAttribute(textAttribute, -1L);
	}

	final public String getTextAttributeByName(String name) 
	{
        return mDrmContent.GetTextAttributeByName(name, -1L);
	}

	final public DxTextAttribute[] getTextAttributes() 
	{
		// The count and each indexed name and value pair are read with the same -1 argument, and
		// the core call fills the two StringBuffers.
		int count = (int) mDrmContent.GetNumOfTextAttributes(-1L);
		DxTextAttribute[] textAttrs = new DxTextAttribute[count];
		for (int i = 0; i < count; i++)
		{
			StringBuffer name = new StringBuffer();
			StringBuffer value = new StringBuffer();
			mDrmContent.GetTextAttributeByIndex(i, name, value, -1L);
			textAttrs[i] = new DxTextAttribute(name.toString(), value.toString());
		}
		return textAttrs;
	}

	final public void handleConsumptionEvent(EDxConsumptionEvent event) throws DrmGeneralFailureException 
	{
	        // get the result
        EDxDrmStatus status = mDrmContent.HandleConsumptionEvent(event);
        
        // got an error ?
        if (status == EDxDrmStatus.DX_ERROR_NO_RIGHTS) 
        {
			// AccessControlException is unchecked, so this locked-file case escapes the declared
			// checked exception. It names the content's file with read permission.
			throw new AccessControlException("File Is Locked "+status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
        }
        else if (status != EDxDrmStatus.DX_DRM_SUCCESS)
        {
        	
        	throw new DrmGeneralFailureException(status);
        }              
	}

	final public EDxDrmStatus handleUserResponse(EDxUserResponse userResponce) 
	{
		return mDrmContent.HandleUserResponse(userResponce);
	}
	
	final public void installEmbeddedRights()
	{
        IDxCoreImportStream[] impStream = new IDxCoreImportStream[1];
        boolean[] dataConsumed = new boolean[1];

        EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
        // In automatic mode the core may hand back an import stream in impStream[0]. That stream
        // is finished only when the install succeeded and a stream exists, and the method returns
        // normally whatever the status.
        status = mDrmContent.InstallEmbeddedRights(impStream, EDxAutoMode.DX_AUTO_ENABLED, dataConsumed);
        // stream is open ?
        if (status == EDxDrmStatus.DX_DRM_SUCCESS && impStream[0] != null)
        {
            // close to stream
            if (impStream[0].Finish() == EDxDrmStatus.DX_DRM_SUCCESS)
            	status = EDxDrmStatus.DX_DRM_SUCCESS;
        }

	}

	final public boolean isAttributeEditable(EDxTextAttribute textAttribute) 
	{
		return mDrmContent.IsAttributeEditable(textAttribute);
	}

	final public void prepareForSuperDistribution() throws DrmGeneralFailureException 
	{
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
		status = mDrmContent.PrepareForSuperDistribution();
		if (status != EDxDrmStatus.DX_DRM_SUCCESS)
		{
			throw new DrmGeneralFailureException(status);
		}
	}

	final public void setActiveContent(long index) throws DrmGeneralFailureException 
	{
		EDxDrmStatus status = mDrmContent.SetActiveContent(index);
		if(status != EDxDrmStatus.DX_DRM_SUCCESS)
		{
			throw new DrmGeneralFailureException(status);
		}
		
	}

	final public void setActiveContentById(String contentID)
	throws DrmGeneralFailureException 
    {
		EDxDrmStatus status = mDrmContent.SetActiveContentById(contentID);
		if(status != EDxDrmStatus.DX_DRM_SUCCESS)
		{
			throw new DrmGeneralFailureException(status);
		}
    
	}

	final public void setIntent(EDxIntent intent) throws DrmGeneralFailureException 
	{
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
		status = mDrmContent.SetIntent(intent);
    
		// got an error ?
	    if (status == EDxDrmStatus.DX_ERROR_SECURE_CLOCK_IS_NOT_SET)
	    {
			throw new AccessControlException("Secure Clock not set "+status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
	    }
	    
	    if(status == EDxDrmStatus.DX_ERROR_DOMAIN_CONTEXT_IS_MISSING)
	    {
	    	throw new AccessControlException("Domain context is missing "+status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
	    }

	    else if (status == EDxDrmStatus.DX_ERROR_NO_RIGHTS) 
	    {
			throw new AccessControlException("File Is Locked "+status.toString(), new FilePermission(mDrmContent.GetFileName(), "Read"));
	    }
	    else if (status != EDxDrmStatus.DX_DRM_SUCCESS)
	    {
	    	throw new DrmGeneralFailureException(status);
	    }
	}

	final public void setTextAttribute(EDxTextAttribute textAttribute, String contentID, String value) throws DrmGeneralFailureException 
	{
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;
		status = mDrmContent.SetTextAttribute( textAttribute, contentID, value, -1L);
		if (status != EDxDrmStatus.DX_DRM_SUCCESS)
		{
			throw new DrmGeneralFailureException(status);
		}
	}

	final public EDxDrmStatus startRightsAcquisition(IDxCoreImportStream[] outStreamArray, EDxRightsAcquisitionMethod rightsAcquisitionMethod)
	{
		return mDrmContent.StartRightsAcquisition(outStreamArray, rightsAcquisitionMethod);
	}

	final public EDxDrmStatus startSetIntent(IDxCoreImportStream[] intentStreamArray, EDxIntent intent, EDxAutoMode usePlaylist) 
	{
		return mDrmContent.StartSetIntent(intentStreamArray, intent, usePlaylist);
	}

	final public EDxVerifyStatus verifyRights(Activity activity, EDxAutoMode autoConsume , EDxIntent intent,boolean updateClock) 
	{
		// All three overloads share verifyRightsInner, so the result is always either VALID_RIGHTS
		// or RIGHTS_PENDING.
		EDxVerifyStatus status = verifyRightsInner(autoConsume, intent);
		// in case that the status is PENDIND_RIGHTS and autoConsume is !=disabled
		if ((autoConsume != EDxAutoMode.DX_AUTO_DISABLED) && (status == EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING)) {
			return EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING;
		}

		return status;
	}

	final public EDxVerifyStatus verifyRights(Context context,EDxAutoMode autoConsume , EDxIntent intent,boolean updateClock,boolean allowEmbeddedRo) {
		// The Context is stored in DxPlatformUtils before the flag query runs.
		DxPlatformUtils.setContext(context);
		EDxVerifyStatus status = verifyRightsInner(autoConsume, intent);
		// in case that the status is PENDIND_RIGHTS and autoConsume is !=disabled
		if ((autoConsume != EDxAutoMode.DX_AUTO_DISABLED) && (status == EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING)) {
			return EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING;
		}

		return status;
	}

	final public EDxVerifyStatus verifyRightsFromFD(Context context, EDxAutoMode autoConsume, EDxIntent intent, Uri fromUriPart, boolean update_c) {
		DxPlatformUtils.setContext(context);
		EDxVerifyStatus status = verifyRightsInner(autoConsume, intent);
		// in case that the status is PENDIND_RIGHTS and autoConsume is !=disabled
		if ((autoConsume != EDxAutoMode.DX_AUTO_DISABLED) && (status == EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING)) {
			return EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING;
		}

		return status;
	}

	private EDxVerifyStatus verifyRightsInner(EDxAutoMode autoConsume, EDxIntent intent ) {
		EDxVerifyStatus status = EDxVerifyStatus.DX_STATUS_RIGHTS_PENDING;
		EDxDrmStatus statusDx = EDxDrmStatus.DX_DRM_SUCCESS;		
		long[] flagValue = new long[1];
		// rights are valid only when flag 0x200 is reported as set
		statusDx = this.getFlags(512L, flagValue);

		// This uses the status-returning getFlags, so, unlike getFlags(long), the clock and domain
		// errors do not count as success and the result stays pending.
		if (statusDx == EDxDrmStatus.DX_DRM_SUCCESS)
		{
			// For example, a value of 0x201 masks to 0x200 and gives VALID_RIGHTS, while 0x001
			// masks to 0 and stays pending.
			if ( (flagValue[0] & 0x200L) != 0)
			{
				status = EDxVerifyStatus.DX_STATUS_VALID_RIGHTS;
			}
		}	

		return status;
	}
}
