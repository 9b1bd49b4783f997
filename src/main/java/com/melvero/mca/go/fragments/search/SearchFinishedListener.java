/*
 * Callback run after each search page request, whether it succeeded or failed.
 */
package com.melvero.mca.go.fragments.search;

public interface SearchFinishedListener
{
	public void onSearchFinished();
}
