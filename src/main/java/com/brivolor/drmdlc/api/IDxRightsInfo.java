/*
 * Describes one rights record: its status plus optional time, count and interval constraints, each
 * signalled by a has method beside its values.
 */
package com.brivolor.drmdlc.api;

import java.util.Date;

public interface IDxRightsInfo {
	IDxRightsInfo$RightsStatus getStatus();
	
	/* time rights */
	boolean hasTimeConstraint();

	Date getStartTime();
	
	Date getEndTime();
	
	/* count rights */
	boolean hasCountConstraint();
	
	long getInitialCount();
	
	long getCountLeft();
	
	/*interval rights */
    boolean hasIntervalConstraint();
    
    long getIntervalPeriodInSeconds();
   
}
