package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each run processes one batch of queued items and returns the unprocessed rest, so the caller can
 * schedule another run.
 */
public abstract class OfflineItemTask<T> extends SpiceRequest<List<T>> {
    
    private static final String TAG = "OfflineItemTask<T>";
	
    private List<T> mItems = new ArrayList<T>();
	
    private int mMaxItemsToProcess = 100;
    
    @SuppressWarnings("unchecked")
    public OfflineItemTask() {
    	// Generic types are erased at runtime, so ArrayList's class stands in for List<T> as the
    	// result class.
    	super((Class<List<T>>) (Class<?>) new ArrayList<T>().getClass());
    }

	/**
	 * 
	 * @param p_intMaxItemsToProcess maximum number of items processed per run
	 */
	public OfflineItemTask(int p_intMaxItemsToProcess) {
	    this();
	    mMaxItemsToProcess = p_intMaxItemsToProcess;
	}

	/** 
	 * Processes up to the maximum number of items and returns the remaining ones.
	 */
	@Override
	public List<T> loadDataFromNetwork() {
	    
	    // Items are taken from the head. A max of 0 or less processes nothing. If itemOperation
	    // throws, that item stays at the head.
	    for(int i = 0; i < mMaxItemsToProcess && (mItems.size() > 0); i++) {
	    	itemOperation(mItems.get(0));
			mItems.remove(0);
	    }
	    return mItems;
    }
    
	/**
	 * 
	 * @param p_objItem item to process
	 */
    public abstract void itemOperation(T p_objItem);

	/**
	 * 
	 * @param p_listItemsToProcess items to process
	 */
	public void setRemainingItemsList(List<T> p_listItemsToProcess) {
		// The list is kept by reference and shrunk in place, so it must support remove(0).
		mItems = p_listItemsToProcess;
	}
}
