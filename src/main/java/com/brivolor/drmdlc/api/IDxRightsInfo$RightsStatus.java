/*
 * Lists the four status values that IDxRightsInfo reports through getStatus.
 */
package com.brivolor.drmdlc.api;

public enum IDxRightsInfo$RightsStatus{
	FUTURE, VALID, INVALID, SECURE_CLOCK_NOT_SET
}
