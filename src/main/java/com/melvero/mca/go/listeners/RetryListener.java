/*
 * Declares onRetry, the one callback an implementer must provide.
 */
package com.melvero.mca.go.listeners;

public interface RetryListener {
	void onRetry();
}
