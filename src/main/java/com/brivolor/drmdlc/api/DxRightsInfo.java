/*
 * Exposes a DxRightsObject through the IDxRightsInfo interface, translating its raw values: counts
 * and interval periods equal to 0xFFFFFFFF are reported as -1, the object's status is mapped onto
 * RightsStatus, and each constraint flag is read as one bit of getConstraints().
 */
package com.brivolor.drmdlc.api;

import java.util.Date;

/**
 * A class the provides API for accessing rights information for a specific rights object
 */
public class DxRightsInfo implements IDxRightsInfo {

	private static final long NO_VALUE_RESULT = 0xFFFFFFFFL;
	private DxRightsObject mRights;

	public DxRightsInfo(DxRightsObject rights) {
		mRights = rights;
	}

	@Override
	public long getCountLeft() {
		long rightsNums = mRights.getCountLeft();
		if (rightsNums == NO_VALUE_RESULT) {
			return -1;
		} else {
			return rightsNums;
		}

	}

	@Override
	public Date getEndTime() {
		return mRights.getEndTime();
	}

	@Override
	public long getInitialCount() {
		long rightsNums = mRights.getInitialCount();
		if (rightsNums == NO_VALUE_RESULT) {
			return -1;
		} else {
			return rightsNums;
		}
	}

	@Override
	public long getIntervalPeriodInSeconds() {
		long period = mRights.getIntervalPeriodInSeconds();
		if (period == NO_VALUE_RESULT) {
			return -1;
		} else {
			return period;
		}
	}

	@Override
	public Date getStartTime() {
		return mRights.getStartTime();
	}

	@Override
	public IDxRightsInfo$RightsStatus getStatus() {
		// INVALID is the default, so any status other than the three handled below reports
		// INVALID.
		IDxRightsInfo$RightsStatus status = IDxRightsInfo$RightsStatus.INVALID;

		switch (mRights.getStatus()) {
			case DX_RO_STATUS_VALID:
				status = IDxRightsInfo$RightsStatus.VALID;
				break;

			case DX_RO_STATUS_CLOCK_NOT_SET:
				status = IDxRightsInfo$RightsStatus.SECURE_CLOCK_NOT_SET;
				break;

			case DX_RO_STATUS_FUTURE:
				status = IDxRightsInfo$RightsStatus.FUTURE;
				break;

			default:
				;
		}

		return status;
	}

	@Override
	public boolean hasCountConstraint() {
		// Each has*Constraint method tests one bit; with constraints 0x24, mask 0x20 here and mask
		// 4 in hasTimeConstraint give true, while mask 8 in hasIntervalConstraint gives false.
		return (((mRights.getConstraints() & 0x20L) > 0) ? true : false);
	}

	@Override
	public boolean hasIntervalConstraint() {
		return (((mRights.getConstraints() & 8L) > 0) ? true : false);
	}

	@Override
	public boolean hasTimeConstraint() {
		return (((mRights.getConstraints() & 4L) > 0) ? true : false);
	}
}
