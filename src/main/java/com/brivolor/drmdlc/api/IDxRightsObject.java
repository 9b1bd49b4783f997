/*
 * Wraps a native rights object that is known only by a long pointer value. Each query passes that
 * value and this wrapper to the matching static DxDrmCoreJNI method and returns the result. Int
 * codes are converted to EDxRightsObjectStatus or EDxUseRestriction through their swigToEnum.
 * Construction just stores the pointer and the ownership flag; delete() zeroes the pointer, and
 * finalize() calls it.
 */
package com.brivolor.drmdlc.api;

import java.util.Date;

class IDxRightsObject {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	public IDxRightsObject(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Returns 0 for a null wrapper, the same value a deleted wrapper holds.
	 */
	public static long getCPtr(IDxRightsObject obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public long AccumulatedSecondsLeft() {
		return DxDrmCoreJNI.IDxRightsObject_AccumulatedSecondsLeft(swigCPtr, this);
	}

	public long Constraints() {
		return DxDrmCoreJNI.IDxRightsObject_Constraints(swigCPtr, this);
	}

	public long CountLeft() {
		return DxDrmCoreJNI.IDxRightsObject_CountLeft(swigCPtr, this);
	}

	public Date EndTime() {
		return DxDrmCoreJNI.IDxRightsObject_EndTime(swigCPtr, this);
	}

	public long GetNumOfIndividualValues() {
		return DxDrmCoreJNI.IDxRightsObject_GetNumOfIndividualValues(swigCPtr, this);
	}

	public EDxRightsObjectStatus GetStatus() {
		// Calls the native variant that takes no mode. The overload below sends
		// evalMode.swigValue(), so a null evalMode throws NullPointerException before any native
		// call.
		return EDxRightsObjectStatus.swigToEnum(DxDrmCoreJNI.IDxRightsObject_GetStatus__SWIG_1(swigCPtr, this));
	}

	public EDxRightsObjectStatus GetStatus(IDxRightsObject$EDxRightsEvaulationMode evalMode) {
		return EDxRightsObjectStatus.swigToEnum(DxDrmCoreJNI.IDxRightsObject_GetStatus__SWIG_0(swigCPtr, this, evalMode.swigValue()));
	}

	public EDxUseRestriction GetUseRestriction() {
		return EDxUseRestriction.swigToEnum(DxDrmCoreJNI.IDxRightsObject_GetUseRestriction(swigCPtr, this));
	}

	public String IndividualValue(long index) {
		return DxDrmCoreJNI.IDxRightsObject_IndividualValue(swigCPtr, this, index);
	}

	public long InitialAccumulatedSeconds() {
		return DxDrmCoreJNI.IDxRightsObject_InitialAccumulatedSeconds(swigCPtr, this);
	}

	public long InitialCount() {
		return DxDrmCoreJNI.IDxRightsObject_InitialCount(swigCPtr, this);
	}

	public long InitialTimedCount() {
		return DxDrmCoreJNI.IDxRightsObject_InitialTimedCount(swigCPtr, this);
	}

	public long IntervalPeriodInSeconds() {
		return DxDrmCoreJNI.IDxRightsObject_IntervalPeriodInSeconds(swigCPtr, this);
	}

	public boolean IsStateful() {
		return DxDrmCoreJNI.IDxRightsObject_IsStateful(swigCPtr, this);
	}

	public long Permissions() {
		return DxDrmCoreJNI.IDxRightsObject_Permissions(swigCPtr, this);
	}

	public Date StartTime() {
		return DxDrmCoreJNI.IDxRightsObject_StartTime(swigCPtr, this);
	}

	public long TimeLeft(long[] nOutDuration) {
		return DxDrmCoreJNI.IDxRightsObject_TimeLeft(swigCPtr, this, nOutDuration);
	}

	public long TimedCountLeft() {
		return DxDrmCoreJNI.IDxRightsObject_TimedCountLeft(swigCPtr, this);
	}

	public long TimedCountTimer() {
		return DxDrmCoreJNI.IDxRightsObject_TimedCountTimer(swigCPtr, this);
	}

	public void delete() {
		// Only forgets the pointer; after this, getCPtr returns 0 and every further query passes 0
		// to the native side.
		swigCPtr = 0;
	}

	@Override
	protected void finalize() {
		// Runs when the garbage collector reclaims the wrapper, resetting the pointer the same
		// way.
		delete();
	}
}
