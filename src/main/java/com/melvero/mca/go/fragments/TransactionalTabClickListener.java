package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Transactional click listener.
 * 
 */
final class TransactionalTabClickListener implements View.OnClickListener {

	final OnNowFragment fragment;
	TransactionalTabClickListener(OnNowFragment fragmentRef) {
		fragment = fragmentRef;
	}

	/**
	 * Highlight, row load and scroll run in this order on every click, even when the tab is
	 * already selected.
	 */
	@Override
	public final void onClick(View v) {
		fragment.highlightTransactionalTab();
		fragment.loadRowCategory(RowCategory.TRANSACTIONAL);
		fragment.scrollToTransactional();
	}

}
