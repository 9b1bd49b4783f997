/*
 * Holds the running counter that the rights evaluation mode constants read to number themselves.
 */
package com.brivolor.drmdlc.api;

class IDxRightsObject$EDxRightsEvaulationMode$SwigNext {
	private IDxRightsObject$EDxRightsEvaulationMode$SwigNext() {
	}

	static int next = 0;
}
