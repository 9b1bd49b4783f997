package com.melvero.mca.go.common;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationChangeListener extends OrientationEventListener
{
	final OrientationTracker owner;
	
	OrientationChangeListener(OrientationTracker owner, Context context, int delay)
	{
	    super(context, delay);
	    
	    this.owner = owner;
	}

	@Override
	public final void onOrientationChanged(int orientation) 
	{
		// Negative values mean the angle is unknown, for example when the device lies flat.
		if (orientation < 0)
			return;
		
		//Offset the listener values if the current orientation
		//is not the one the app starts with
		if (orientation >= owner.portraitOffset)
			orientation -= owner.portraitOffset;
		else
			orientation = 360 - owner.portraitOffset + orientation;
	    
		// Angles within 45 degrees of the reference either side give 1. Angles from 46 to 314 give
		// 2.
		int currentOrientationValue = orientation > 45 && orientation < 315 ? 2 : 1;
		
	    if (owner.orientation != currentOrientationValue)
	    {
	        //Update the orientation
			owner.orientation = currentOrientationValue;
			
			//Inform the listener
			if (owner.callback != null)
				owner.callback.onOrientationChanged(owner.orientation);
			else
				PayTvLog.debug(OrientationTracker.TAG, "[onOrientationChanged] listener is null");
	    }
	}
}
