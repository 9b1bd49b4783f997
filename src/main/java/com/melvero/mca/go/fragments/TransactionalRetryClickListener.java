package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Transactional click listener.
 * 
 */
final class TransactionalRetryClickListener implements View.OnClickListener {

	final OnNowFragment fragment;
	TransactionalRetryClickListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * Refresh flag, row spinner and new session run in this order on every click, even when the
	 * row is already loading.
	 */
	@Override
	public final void onClick(View v) {
		OnNowFragment.setTransactionalRefreshPending(fragment);
		OnNowFragment.showLoadingFor(fragment, RowCategory.TRANSACTIONAL);
		OnNowFragment.retryTransactionalSession(fragment);
	}

}
