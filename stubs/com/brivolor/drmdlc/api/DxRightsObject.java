/*
 * Stand-in for a DRM SDK type whose code is in the SDK's native part (not shipped), not the vendor's code:
 * the members the shipped Java layer names, written from its call sites; nothing in the app runs them.
 */
package com.brivolor.drmdlc.api;

import java.util.Date;

public abstract class DxRightsObject {

	public abstract long getConstraints();

	public abstract EDxRightsObjectStatus getStatus();

	public abstract long getCountLeft();

	public abstract long getInitialCount();

	public abstract long getIntervalPeriodInSeconds();

	public abstract Date getStartTime();

	public abstract Date getEndTime();
}
