/*
 * Reports coarse device orientation, 1 or 2, to a callback. OrientationChangeListener does this by
 * reading and updating the package-private fields portraitOffset, orientation and callback. The
 * first enable creates that listener, records the display rotation as the reference and turns the
 * sensor on. disable turns the sensor off, and a later enable reuses the same listener.
 */
package com.melvero.mca.go.common;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.melvero.mca.go.listeners.OrientationListener;

public class OrientationTracker 
{
	static final String TAG = OrientationTracker.class.getSimpleName();
	
	private Context context;
	private OrientationEventListener listener;
	
	private int delay;
	/**
	 * This is 0 when the display rotation at the first enable is 0 or 180, and 90 otherwise. The
	 * listener subtracts it so that sensor angles count from the starting orientation.
	 */
	int portraitOffset;
	/**
	 * Starts at 1 on the first enable and changes only when the offset angle leaves or re-enters
	 * the band from 45 to 315 degrees exclusive.
	 */
	int orientation;
	OrientationListener callback;
	
	//==========================================================================================
	// Constructor
	//==========================================================================================
	
	public OrientationTracker(Context context, OrientationListener callback)
	{
		this.context = context;
		this.delay = SensorManager.SENSOR_DELAY_NORMAL;
		this.callback = callback;
	}
	
	//==========================================================================================
	// Methods
	//==========================================================================================
	
	/**
	 * Initializes the reference orientation, creates a new listener and activates it
	 */
	public final void enable()
	{		
		if (listener == null)
		{
			//Initialize the listener
			listener = new OrientationChangeListener(this, context, delay);
				
			//Set the reference orientation
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		    int rotation = windowManager.getDefaultDisplay().getRotation();
		    // For example, a start rotation of ROTATION_90 gives an offset of 90, so a sensor
		    // reading of 100 becomes 10 and the value stays 1, while a reading of 200 becomes 110
		    // and the value becomes 2.
		    int offset = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? 0 : 90;
				
		    this.portraitOffset = offset;
				
			//Clear unused references
			context = null;
		    // The context is cleared only after the listener has been built from it. Later enable
		    // calls skip this block because the listener is non-null.
		    this.orientation = 1;
		}
		
		//Activate the listener
		listener.enable();
	}
	
	/**
	 * Stops the current listener
	 */
	public final void disable()
	{
		// Without a prior enable there is no listener, so this does nothing.
		if(listener != null)
			listener.disable();
	}
}
